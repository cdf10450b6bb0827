/*
 * Callbacks for drag grid events: drag start and end, moves within or across pages, page changes,
 * swaps within a page, and long presses.
 */
package com.mm.android.direct.commonmodule.widget;

import android.view.View;

public interface DragGridListener {
	
	void onDragStarted(int position);
	
	void onItemMoved(int startPosition, int endPosition);

	void onItemMoved(int startPosition, int endPosition, int page);

	void onPageChanged(int page);

	void onDragEnd(int position, int page);

	void onItemSwapped(int fromPage, int startWithinPage, int endWithinPage);

	void onItemLongPressed(View view, int position);
	
}
