/*
 * Gallery that turns each fling into a single D-pad key press, so a swipe steps one item instead
 * of scrolling by the fling's speed.
 */
package com.mm.android.direct.commonmodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SlowGallery extends Gallery {

	public SlowGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean isRightFling(MotionEvent me1, MotionEvent me2) {
		return me2.getX() > me1.getX();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// A finger moving rightward sends DPAD_LEFT, any other direction DPAD_RIGHT.
		onKeyDown(isRightFling(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
