package com.mm.android.direct.commonmodule.widget.wheel;

public interface WheelChangeListener {
	void onChanged(int position);
}
