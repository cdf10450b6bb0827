/*
 * Declares four window kinds as constants for the preview package.
 */
package com.mm.android.direct.cctv.preview;

enum WindowType {
	NORMAL, PLAYBACK_WINDOW, PLAYBACK_OTHER_WINDOW, PUSH_WINDOW
}
