package com.mm.android.direct.commonmodule.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/** Wheel picker showing its current item; a vertical swipe turns it by one item. */
public class WheelView extends TextView {
	private WheelAdapter<?> adapter;
	private WheelChangeListener listener;
	private boolean cyclic;
	private int current;
	private float downY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setAdapter(WheelAdapter<?> adapter) {
		this.adapter = adapter;
		setCurrentItem(current);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setChangeListener(WheelChangeListener listener) {
		this.listener = listener;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			setText("");
			return;
		}
		if (cyclic) {
			index = (index % count + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		boolean changed = index != current;
		current = index;
		setText(adapter.getItem(index));
		if (changed && listener != null) {
			listener.onChanged(index);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getY() - downY) > getHeight() / 4f) {
			setCurrentItem(current + (event.getY() < downY ? 1 : -1));
		}
		return true;
	}
}
