package com.mm.android.direct.commonmodule.widget.scrollview;

public enum ScrollType {
	IDLE, TOUCH_SCROLL, FLING
}
