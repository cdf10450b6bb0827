/*
 * On/off slide switch drawn from three bitmaps: one background per state plus a thumb. A touch
 * drags the thumb under the finger. On release the switch snaps on or off depending on which half
 * of the track the finger left, and it notifies the listener only when the state changed.
 * setSelected sets the state from code without notifying.
 */
package com.mm.android.direct.commonmodule.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

public class SlipButton extends View {

	private Bitmap normalBitmap;
	private Bitmap pressedBitmap;
	private Bitmap thumbBitmap;
	private boolean checked = false;
	private boolean dragging = false;
	private float touchX;
	@SuppressWarnings("unused")
	private Rect onRect, offRect;
	private float thumbX;
	private boolean hasListener = false;
	private BooleanCallback listener;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}

	private void initResources() {
		normalBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_left_normal);
		pressedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_left_pressed);
		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.thumb);
		// Thumb-sized rectangles at the left (off) and right (on) ends of the track; only their
		// left edges are used, as rest positions.
		offRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
		onRect = new Rect(pressedBitmap.getWidth() - thumbBitmap.getWidth(), 0,
				pressedBitmap.getWidth(), thumbBitmap.getHeight());

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;
		// Left of the track's middle the pressed background shows, otherwise the normal one. When
		// not dragging, a background chosen by the checked state is drawn over it.
		if (thumbX < normalBitmap.getWidth() / 2.0F) {
			canvas.drawBitmap(pressedBitmap, matrix, paint);
		} else {
			canvas.drawBitmap(normalBitmap, matrix, paint);
		}
		if (dragging) {
			if (thumbX >= normalBitmap.getWidth()) {
				// 滑动时，按住位置超出可滑动位置
				x = normalBitmap.getWidth() - thumbBitmap.getWidth() / 2;
			} else {
				// 触点还在滑动范围内
				x = thumbX - thumbBitmap.getWidth() / 2;
			}
		} else {
			if (checked) {
				x = onRect.left;// 设置当前值为true
				canvas.drawBitmap(normalBitmap, matrix, paint);
			} else {
				x = offRect.left; // 当前值为false
				canvas.drawBitmap(pressedBitmap, matrix, paint);
			}
		}
		// Clamps the thumb to the range 0 to track width minus thumb width. With a 100 px track
		// and a 40 px thumb, a finger at 70 gives 50, which is kept; a finger at 95 gives 75,
		// which is clamped to 60.
		if (x < 0) {
			x = 0;
		} else {
			if (x > normalBitmap.getWidth() - thumbBitmap.getWidth()) {
				x = normalBitmap.getWidth() - thumbBitmap.getWidth();
			}
		}

		canvas.drawBitmap(thumbBitmap, x, 0, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d("as", "widthMeasureSpec: " + widthMeasureSpec
				+ " heightMeasureSpec: " + heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size always comes from the normal background bitmap, whatever the measure specs ask.
		setMeasuredDimension(normalBitmap.getWidth(), normalBitmap.getHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Log.d("as", "w: " + w + " h: " + h + "oldw: " + oldw + "oldh: " + oldh);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			touchX = event.getX();
			thumbX = touchX;
			Log.d("as", "down");
			break;
		case MotionEvent.ACTION_OUTSIDE:
			Log.d("as", "1");
			break;
		case MotionEvent.ACTION_MOVE:
			thumbX = event.getX();
			invalidate();
			Log.d("as", "move");
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			boolean last = checked;
			// A release at or past the middle turns the switch on; with a 100 px track, releasing
			// at 50 means on.
			if (event.getX() >= normalBitmap.getWidth() / 2.0F) {
				thumbX = (float) onRect.left;
				checked = true;
			} else {
				thumbX = (float) offRect.left;
				checked = false;
			}
			if (hasListener) {
				if (last != checked) {
					listener.onChanged(checked);
				}
			}
			invalidate();
			Log.d("as", "up");
			break;
		case MotionEvent.ACTION_POINTER_UP:
			Log.d("as", "2");
			break;
		default:
			break;
		}
		// Consuming every event, DOWN included, is what lets MOVE and UP reach this view.
		return true;
	}

	public void setOnChangedListener(BooleanCallback listener) {
		hasListener = true;
		this.listener = listener;
	}

	/**
	 * Changes only the switch state and redraws; no listener call, and View's own selected state
	 * is not updated.
	 */
	@Override
	public void setSelected(boolean selected) {
		checked = selected;
		invalidate();
	}

}
