package com.mm.android.direct.commonmodule.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports TOUCH_SCROLL while dragged, FLING while it still moves after the finger is up,
 * then IDLE.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

	private ScrollTypeListener listener;
	private int lastX = -1;

	private final Runnable scrollCheck = new Runnable() {
		@Override
		public void run() {
			if (getScrollX() == lastX) {
				notifyState(ScrollType.IDLE);
				return;
			}
			notifyState(ScrollType.FLING);
			lastX = getScrollX();
			postDelayed(this, 50);
		}
	};

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollStateChangedListener(ScrollTypeListener listener) {
		this.listener = listener;
	}

	private void notifyState(ScrollType type) {
		if (listener != null) {
			listener.onScrollChanged(type);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			removeCallbacks(scrollCheck);
			notifyState(ScrollType.TOUCH_SCROLL);
			break;
		case MotionEvent.ACTION_UP:
			lastX = -1;
			post(scrollCheck);
			break;
		}
		return super.onTouchEvent(ev);
	}
}
