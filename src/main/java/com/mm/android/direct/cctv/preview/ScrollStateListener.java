/*
 * Updates the scroll arrows of a horizontal scroll view when the view settles or is dragged, and
 * passes the scroll view to the fragment; flings are ignored.
 */
package com.mm.android.direct.cctv.preview;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mm.android.direct.commonmodule.widget.scrollview.CustomHorizontalScrollView;
import com.mm.android.direct.commonmodule.widget.scrollview.ScrollType;
import com.mm.android.direct.commonmodule.widget.scrollview.ScrollTypeListener;

class ScrollStateListener implements ScrollTypeListener {

	final LivePreviewFragment fragment;
	final CustomHorizontalScrollView scrollView;
	final ImageView leftArrow;
	final ImageView rightArrow;

	ScrollStateListener(LivePreviewFragment fragment,
	                    CustomHorizontalScrollView scrollView, ImageView leftArrow, ImageView rightArrow) {
		this.fragment = fragment;
		this.scrollView = scrollView;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
	}

	@Override
	public void onScrollChanged(ScrollType newState) {
		switch (newState) {
			case FLING:
				break;
			case IDLE:
			case TOUCH_SCROLL:
				Rect outRect = new Rect();
				scrollView.getDrawingRect(outRect);
				// getDrawingRect gives the visible area in content coordinates, so right is the
				// scroll offset plus the view width. Example: scrolled 300 in a 720-wide view
				// gives 1020, and with a scrollRightLimit of 1000 the right arrow becomes
				// invisible.
				int width = outRect.right;
				fragment.updateScrollPosition(scrollView);

				int scrollX = scrollView.getScrollX();

				// Near the left edge or before the right edge the right arrow stays visible
				if (scrollX <= 50) {
					leftArrow.setVisibility(View.GONE);
					rightArrow.setVisibility(View.VISIBLE);
				} else if (width >= fragment.scrollRightLimit) {
					leftArrow.setVisibility(View.GONE);
					// INVISIBLE, unlike GONE, keeps the arrow's space in the layout.
					rightArrow.setVisibility(View.INVISIBLE);
				} else {
					leftArrow.setVisibility(View.GONE);
					rightArrow.setVisibility(View.VISIBLE);
				}
				Log.e("Scroll边缘", "" + scrollX);
				break;
		}
	}
}
