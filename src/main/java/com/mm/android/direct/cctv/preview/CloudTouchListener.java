/*
 * Handles touches on a PTZ control: a press sends a PTZ command for this listener's fixed channel
 * in the selected window, and lifting sends the same command with its last argument set to true.
 */
package com.mm.android.direct.cctv.preview;

import android.view.MotionEvent;
import android.view.View;

import com.mm.android.dahua.utility.LogHelper;

class CloudTouchListener implements View.OnTouchListener {

	final LivePreviewFragment fragment;
	private int channel;

	public CloudTouchListener(LivePreviewFragment fragment, int channel) {
		this.fragment = fragment;
		this.channel = channel;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int selectedWindowIndex = fragment.playWindow.getSelectedWindowIndex();
		// Masking with ACTION_MASK strips the pointer-index bits, so only the action code is
		// compared.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				LogHelper.d("cloud", "ACTION_DOWN", null);
				// 摇动PTZ云台

				fragment.previewHelper.ptzControl(selectedWindowIndex, channel,
				                                    (byte) 0, (byte) fragment.ptzSpeed, false);
				break;
			// Up, cancel and outside all send the call with the last argument true, so every press
			// is matched however the gesture ends.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				LogHelper.d("cloud", "ACTION_UP", null);
				// 摇动PTZ云台

				fragment.previewHelper.ptzControl(selectedWindowIndex, channel,
				                                    (byte) 0, (byte) fragment.ptzSpeed, true);
				break;

			case MotionEvent.ACTION_MOVE:
				LogHelper.d("cloud", "ACTION_MOVE", null);
				break;
		}
		// Returns false, so the event is not consumed.
		return false;
	}
}
