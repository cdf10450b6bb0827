package com.mm.android.direct.commonmodule.widget.jazzyviewpager;

import android.content.Context;
import android.widget.FrameLayout;

/** Frame a page can be wrapped in; the page is its first child. */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
