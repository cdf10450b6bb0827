/*
 * Names the six split modes used by the preview code.
 */
package com.mm.android.direct.cctv.preview;

public enum SplitMode {
	CLOUDMODE, ONE, Four, Nine, SixTeen, NONE
}
