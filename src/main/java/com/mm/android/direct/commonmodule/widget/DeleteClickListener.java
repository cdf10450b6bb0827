/*
 * Click handler for a grid item's delete badge; it forwards the clicked view and the item's
 * position to the adapter's callback, if one is set.
 */
package com.mm.android.direct.commonmodule.widget;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final DragAdapter adapter;
	final int position;

	DeleteClickListener(DragAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.clickListener != null) {
			adapter.clickListener.onClick(v, this.position);
		}
	}
}
