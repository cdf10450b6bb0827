/*
 * Confirm button of the stream-switch warning shown during recording. It keeps the window index
 * and the clicked view from the original click and hands them to RecordingConfirmTask on the UI
 * thread.
 */
package com.mm.android.direct.cctv.preview;

import android.content.DialogInterface;
import android.view.View;

class RecordingConfirmListener implements DialogInterface.OnClickListener {

	final StreamSwitchClickListener owner;
	final int windowIndex;
	final View view;

	RecordingConfirmListener(StreamSwitchClickListener owner, int windowIndex,
	                         View view) {
		this.owner = owner;
		this.windowIndex = windowIndex;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		owner.fragment.activity.runOnUiThread(new RecordingConfirmTask(this));
	}

}
