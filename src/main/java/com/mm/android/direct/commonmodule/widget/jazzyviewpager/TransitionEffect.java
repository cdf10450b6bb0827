package com.mm.android.direct.commonmodule.widget.jazzyviewpager;

public enum TransitionEffect {
	Stack
}
