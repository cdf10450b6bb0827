package com.mm.android.direct.cctv.preview;

/**
 * Sizes of the live preview that the control popups follow
 */
public class PreviewDimens {
	/** Height of the landscape tool bar: the control popups sit above it */
	public static int landscapeBottomMargin = 0;
}
