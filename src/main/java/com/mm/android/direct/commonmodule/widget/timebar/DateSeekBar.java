package com.mm.android.direct.commonmodule.widget.timebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * 24-hour time bar of one play window: progress is the seconds since the start date (midnight of the day),
 * the record clips (ClipRect, in the same seconds) are filled, a cut range can be marked.
 */
public class DateSeekBar extends View {

	public static int totalWidth = 24 * 60 * 60;

	private float progress = 0;
	private Date startDate = new Date(0);
	private int winIndex = 0;
	private boolean canTouch = true;
	private int fillColor;
	private float cutStart = -1, cutStop = -1;
	private ArrayList<ClipRect> clipRects;
	private TimeBarListener listener;
	private Paint paint = new Paint();

	public DateSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		fillColor = getResources().getColor(R.color.colour_playback_seek_bg);
	}

	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}

	public void setWinIndex(int winIndex) {
		this.winIndex = winIndex;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
		invalidate();
	}

	public void setClipRects(ArrayList<ClipRect> clipRects) {
		this.clipRects = clipRects;
		invalidate();
	}

	public void setFillColoe(int color) {
		fillColor = color;
		invalidate();
	}

	public void setOnSeekBarChangeListener(TimeBarListener listener) {
		this.listener = listener;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = Math.max(0, Math.min(totalWidth, progress));
		invalidate();
	}

	public Date getDateByProgress(float progress) {
		return new Date(startDate.getTime() + (long) progress * 1000);
	}

	public void setCutStartProgress(float progress) {
		cutStart = progress;
		invalidate();
	}

	public void setCutStopProgress(float progress) {
		cutStop = progress;
		invalidate();
	}

	public void clearCut() {
		cutStart = -1;
		cutStop = -1;
		invalidate();
	}

	private float toX(float seconds) {
		return seconds * getWidth() / totalWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float height = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getResources().getColor(R.color.colour_video_timebg_n));
		canvas.drawRect(0, height / 3, getWidth(), height * 2 / 3, paint);
		if (clipRects != null) {
			paint.setColor(fillColor);
			for (ClipRect rect : clipRects) {
				canvas.drawRect(toX(rect.start), height / 3, toX(rect.end), height * 2 / 3, paint);
			}
		}
		if (cutStart >= 0) {
			paint.setColor(Color.argb(120, 255, 255, 255));
			canvas.drawRect(toX(cutStart), 0, toX(cutStop >= 0 ? cutStop : progress), height, paint);
		}
		paint.setColor(Color.WHITE);
		canvas.drawRect(toX(progress) - 1, 0, toX(progress) + 1, height, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canTouch || getWidth() == 0) {
			return true;
		}
		float x = Math.max(0, Math.min(getWidth(), event.getX()));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			setProgress(x * totalWidth / getWidth());
			if (listener != null)
				listener.onTouchDownAction(this, progress, totalWidth);
			break;
		case MotionEvent.ACTION_MOVE:
			setProgress(x * totalWidth / getWidth());
			if (listener != null) {
				listener.onProgressChanged(this, progress);
				listener.onTouchMoveAction(this, progress, totalWidth);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			if (listener != null)
				listener.onTouchUpAction(this, getDateByProgress(progress).getTime() / 1000, winIndex);
			break;
		}
		return true;
	}
}
