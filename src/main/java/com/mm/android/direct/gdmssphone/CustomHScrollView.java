/*
 * Horizontal scroll view that does not intercept touches from its children until scrolling is
 * enabled, which it is not by default. Fading edges are switched off.
 */
package com.mm.android.direct.gdmssphone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHScrollView extends HorizontalScrollView {

	private boolean scrollEnabled = false;

	public CustomHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The base check runs first so it still tracks the gesture, and its result counts only
		// while the flag is set.
		return super.onInterceptTouchEvent(ev) && scrollEnabled;
	}

	public void setScrollEnable(boolean enabled) {
		scrollEnabled = enabled;
	}
}
