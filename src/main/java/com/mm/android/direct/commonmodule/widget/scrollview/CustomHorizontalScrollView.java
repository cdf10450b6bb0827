package com.mm.android.direct.commonmodule.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView of the live preview's channel strip (ScrollStateListener).
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

	private ScrollTypeListener scrollTypeListener;

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollTypeListener(ScrollTypeListener listener) {
		scrollTypeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		if (scrollTypeListener != null) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				scrollTypeListener.onScrollChanged(ScrollType.TOUCH_SCROLL);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				scrollTypeListener.onScrollChanged(ScrollType.IDLE);
			}
		}
		return handled;
	}
}
