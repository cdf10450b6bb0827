package com.mm.android.direct.commonmodule.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

/** Wheel of numbers. */
public class WheelPicker extends WheelView {

	public WheelPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getSelectedValue() {
		return Integer.parseInt(getText().toString());
	}
}
