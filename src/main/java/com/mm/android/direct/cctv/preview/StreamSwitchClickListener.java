/*
 * Handles the stream-type button for the selected window. If nothing is playing, it does nothing.
 * If the window is playing without recording, it switches the stream at once. If it is recording
 * and the camera uses a different stream, it asks first, and confirming stops the recording before
 * switching.
 */
package com.mm.android.direct.cctv.preview;

import android.app.AlertDialog;
import android.view.View;

import com.mm.Api.DirectBaseCamera;
import com.mm.android.direct.evoplusLite.R;

class StreamSwitchClickListener implements View.OnClickListener {

	final LivePreviewFragment fragment;
	/**
	 * Stream type this button selects; RecordingConfirmTask reads it later.
	 */
	int streamType;

	public StreamSwitchClickListener(LivePreviewFragment fragment, int stream) {
		this.fragment = fragment;
		this.streamType = stream;
	}

	@Override
	public void onClick(View v) {
		int selectedWindowIndex = fragment.playWindow.getSelectedWindowIndex();
		if (fragment.previewHelper.isSelectedPlaying()) {
			if (fragment.previewHelper.isSelectedRecording()) {
				DirectBaseCamera camera = (DirectBaseCamera) fragment.playWindow
				                                                     .getCamera(selectedWindowIndex);
				// If the camera already uses this stream type or no camera is found, no dialog is
				// shown and the click is dropped.
				if (camera != null && camera.getStreamType() != streamType) {
					new AlertDialog.Builder(fragment.activity)
					               .setMessage(R.string.preview_recoding)
					               .setTitle(R.string.common_msg_title)
					               .setCancelable(false)
					               .setPositiveButton(R.string.common_confirm,
					                                  new RecordingConfirmListener(this,
					                                                               selectedWindowIndex,
					                                                               v))
					               .setNegativeButton(R.string.common_cancel,
					                                  new RecordingCancelListener(this)).show();
				}
				return;

			} else {
				fragment.switchStream(selectedWindowIndex, streamType, v);
			}
		}
	}
}
