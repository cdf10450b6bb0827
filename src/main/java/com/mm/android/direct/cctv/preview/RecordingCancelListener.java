/*
 * Cancel button of the stream-switch warning shown during recording; it only dismisses the dialog,
 * so the window keeps its current stream.
 */
package com.mm.android.direct.cctv.preview;

import android.content.DialogInterface;

class RecordingCancelListener implements DialogInterface.OnClickListener {

	final StreamSwitchClickListener owner;

	RecordingCancelListener(StreamSwitchClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
