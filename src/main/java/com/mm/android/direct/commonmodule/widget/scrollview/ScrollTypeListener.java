package com.mm.android.direct.commonmodule.widget.scrollview;

public interface ScrollTypeListener {
	void onScrollChanged(ScrollType scrollType);
}
