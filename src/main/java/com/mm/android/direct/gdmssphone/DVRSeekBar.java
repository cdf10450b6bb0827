/*
 * Custom horizontal seek bar that paints a rounded track, optional highlighted clip ranges and a
 * bitmap thumb, and reports touch drags to a SeekBarListener. Progress is kept in units of max and
 * converted to pixels over the track width, which is the view width minus barPadding on both
 * sides. setProgress and the touch handler both move the thumb by rebuilding thumbRectF and
 * thumbLeft. onDraw paints the background, then the clip ranges, then the thumb, so the thumb sits
 * on top. viewWidth and viewHeight start at zero and are only set in onSizeChanged, so position
 * math means nothing before the first layout.
 */
package com.mm.android.direct.gdmssphone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.widget.timebar.ClipRect;
import com.mm.android.direct.evoplusLite.R;

import java.util.ArrayList;

public class DVRSeekBar extends View {

	private float progress = 0;
	/**
	 * Starts as 3dp, but the XML-inflating constructor overwrites it with the seekbar_height
	 * dimension.
	 */
	private int barHeight = CommonUtils2.dpToPx(getContext(), 3.0f);
	private float barPadding = 0, thumbTop = 0, barTop = 0;
	private float viewWidth = 0, viewHeight = 0;
	private float max = 100;
	private float thumbLeft = barPadding;
	private Bitmap thumbBitmap;
	private Rect thumbRect;
	private RectF thumbRectF;
	private SeekBarListener seekListener;
	private boolean isDvr = true;
	private boolean canTouch = true;
	/**
	 * Clip ranges whose start and end use the same units as progress and max; null or empty means
	 * none are drawn.
	 */
	private ArrayList<ClipRect> clipRects;

	public DVRSeekBar(Context context) {
		// No attributes are read here, so thumbBitmap stays null and onDraw paints nothing.
		super(context);
	}

	public DVRSeekBar(Context paramContext, AttributeSet attributeSet) {
		super(paramContext, attributeSet);

		// Reads android:thumb and android:padding as resource references; a missing or
		// non-reference attribute yields the default 0, and padding then stays at 0.
		int thumbResId = attributeSet.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "thumb", 0);
		thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
		
		int baseResId = attributeSet.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "padding", 0);
		if (0 != baseResId)
			barPadding = paramContext.getResources().getDimensionPixelOffset(baseResId);
	
		barHeight = paramContext.getResources().getDimensionPixelOffset(
				R.dimen.seekbar_height);
	}
	
	private void drawClipRects(Canvas paramCanvas) {
		if (clipRects == null || clipRects.size() <= 0) {
			return;
		}
		
		float start, end;
	
		for (int i = 0; i < clipRects.size(); i++) {
			 // Maps progress units to pixels: with max 100, a 400px view and 20px padding, start
			 // 25 gives 20 + 25*360/100 = 110.
			 start = barPadding + clipRects.get(i).start * getSeekBarWidth() / max;
			 end = barPadding + clipRects.get(i).end * getSeekBarWidth() / max;
			
			// Each range is drawn as a pill: a left half-circle of diameter barHeight, a
			// rectangular body and a right half-circle; the half-pixel insets keep the fill inside
			// the track.
			RectF startRect = new RectF(start, (float) (0 + barTop + 0.5), (start+barHeight), (float) (0 + barTop + barHeight - 0.5));
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			// Both gradient colours are the same, so the shader gives a solid fill.
			Shader mShader = new LinearGradient(0, 0, 0, barHeight,
					getResources().getColor(R.color.colour_playback_seek_bg), getResources().getColor(R.color.colour_playback_seek_bg), Shader.TileMode.CLAMP);
			paint.setShader(mShader);
			// Sweeping 180 degrees from 90 fills the left half of the oval; starting at 270 fills
			// the right half.
			paramCanvas.drawArc(startRect, 90, 180, true, paint);
			paramCanvas.drawRect((start + barHeight + start) / 2 - 1, (float) (0 + barTop + 0.5), end - barHeight / 2 - barPadding, (float) (0 + barTop + barHeight - 0.5), paint);

			RectF endRect = new RectF(end - barHeight - barPadding, barTop, end - barPadding, (barTop + barHeight));
			paramCanvas.drawArc(endRect, 270, 180, true, paint);
		}
	}
	
	private void drawBackground(Canvas paramCanvas) {
		float w = barHeight;
		float h = barHeight;

		// The track spans the width inside the padding, with half-circle caps of diameter
		// barHeight at each end, built the same way as the clip ranges.
		RectF startRect = new RectF(barPadding, barTop, barPadding + w + 1, (barTop + h));
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		Shader mShader = new LinearGradient(0, 0, 0, barHeight,
				getResources().getColor(R.color.colour_video_timebg_n), getResources().getColor(R.color.colour_video_timebg_n), Shader.TileMode.CLAMP);
		paint.setShader(mShader);
		paramCanvas.drawArc(startRect, 90, 180, true, paint);
		paramCanvas.drawRect((barPadding + (barPadding + w)) / 2, barTop, viewWidth - barHeight / 2 - barPadding, barTop + h, paint);

		RectF endRect = new RectF(viewWidth - w - barPadding, barTop, viewWidth - barPadding, (barTop + h));
		paramCanvas.drawArc(endRect, 270, 180, true, paint);
	}

	public void release() {
		// Once the bitmap is recycled, onDraw returns early because thumbBitmap is null, so the
		// bar stops drawing.
		if (thumbBitmap != null) {
			thumbBitmap.recycle();
			thumbBitmap = null;
		}
		seekListener = null;
	}

	public void reset() {
		// Clears the ranges before zeroing progress, so the redraw shows an empty track.
		clipRects = null;
		setProgress(0.0f);
		invalidate();
	}

	public ArrayList<ClipRect> getClipRects() {
		return clipRects;
	}
	
	public float getMax() {
		return max;
	}
	
	public float getProgress() {
		return progress;
	}
	
	public float getSeekBarWidth() {
		// For example, a 400px view with 20px padding gives a 360px track.
		return viewWidth - barPadding * 2;
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		if (thumbBitmap == null) {
			return;
		}

		// Centres the thumb and the track vertically, clamping to 0 when either is taller than the
		// view; viewHeight 40 and barHeight 6 give barTop 17.
		thumbTop = (viewHeight - thumbBitmap.getHeight()) / 2 > 0 ? (viewHeight - thumbBitmap.getHeight()) / 2
				: 0;
		barTop = (viewHeight - barHeight) / 2 > 0 ? (viewHeight - barHeight) / 2
				: 0;
		
		drawBackground(paramCanvas);

		drawClipRects(paramCanvas);
		// The source rect is built once from the bitmap size; the destination is only created here
		// if neither setProgress nor a touch has set it yet.
		if (thumbRect == null) {
			thumbRect = new Rect(0, 0, thumbBitmap.getWidth(),
					thumbBitmap.getHeight());
			thumbRectF = new RectF(thumbLeft, thumbTop,
					thumbLeft + thumbBitmap.getWidth(), thumbTop
							+ thumbBitmap.getHeight());
		}
		
		paramCanvas.drawBitmap(thumbBitmap, thumbRect, thumbRectF, new Paint());
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		viewHeight = height;
		viewWidth = width;
		// Rescales the thumb position by the ratio of new to old track width; setProgress then
		// recomputes it from the stored progress.
		int resetLeftX = (int) (thumbLeft / (oldWidth-barPadding*2) * (width- barPadding*2));
		thumbRectF = new RectF(resetLeftX, thumbTop, resetLeftX
				+ thumbBitmap.getWidth(), thumbTop + thumbBitmap.getHeight());
		thumbLeft = resetLeftX;
		setProgress(progress);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canTouch) {
			float currentX = event.getX();
			// Clamps the touch X to [0, viewWidth] and measures progress against the full view
			// width, so x 200 on a 400px view with max 100 gives 50.
			currentX = currentX < 0 ? 0 : currentX;
			if (currentX > viewWidth)
				currentX = viewWidth;

			progress = (currentX / viewWidth) * max;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				setPressed(true);
				if (seekListener != null)
					seekListener
							.onStartTrackingTouch(this, currentX, viewHeight);
			}
				break;
			case MotionEvent.ACTION_MOVE: {
				// Keeps the thumb's left edge between barPadding and the point where its right
				// edge meets the right padding.
				if (currentX <= barPadding) {
					currentX = barPadding;
				} else if (currentX > (viewWidth - barPadding - thumbBitmap.getWidth())) {
					currentX = (viewWidth - barPadding - thumbBitmap.getWidth());
				}

				RectF newthumbRectF = new RectF(currentX, thumbTop, currentX
						+ thumbBitmap.getWidth(), thumbTop
						+ thumbBitmap.getHeight());
				thumbRectF = newthumbRectF;
				thumbLeft = currentX;
				invalidate();
				if (seekListener != null)
					seekListener.onProgressChanged(this, currentX, viewHeight);
			}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if (seekListener != null)
					seekListener.onStopTrackingTouch(this);
				setPressed(false);
			}
				break;
			}
		}
		// Returns true even when touch is disabled, so the view still consumes every event.
		return true;
	}

	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}

	public void setClipRects(ArrayList<ClipRect> clipRects) {
		this.clipRects = clipRects;
	}

	public void setDVR(boolean isDvr) {
		this.isDvr = isDvr;
	}

	public void setMax(float paramInt) {
		max = paramInt;

		// Non-positive values become 1, which keeps the divisions by max in setProgress and
		// drawClipRects away from zero.
		if (max <= 0) {
			max = 1;
		}
	}

	public void setOnSeekBarChangeListener(SeekBarListener paramSeekBarListener) {
		seekListener = paramSeekBarListener;
	}

	public void setProgress(float progress) {
		if (progress < 0)
			progress = 0;
		this.progress = progress;
		// Gives the thumb's pixel offset from the view's left edge, with no barPadding added;
		// progress 50, max 100 and a 360px track give 180.
		float f = progress / max * getSeekBarWidth();

		if (!isDvr && progress != 0) {
			// centre the thumb on the progress position
			f -= thumbBitmap.getWidth() / 2;
			// With a 20px thumb the 180 above becomes 170; the integer halving drops the odd pixel
			// of an odd-width thumb.
			if (f < 0) {
				f = 0;
			} 
		} 
		// Caps the left edge so the thumb's right edge stays within the track width.
		if (f > getSeekBarWidth() - thumbBitmap.getWidth()) {
			f = getSeekBarWidth() - thumbBitmap.getWidth();
		}
		
		RectF thumbRectFLocal = new RectF(f, thumbTop, thumbBitmap.getWidth()
				+ f, thumbTop + thumbBitmap.getHeight());
		thumbRectF = thumbRectFLocal;
		thumbLeft = f;
		invalidate();
	}
}
