/*
 * Stops recording in the window first and only then switches the window to the listener's stream
 * type, so the switch never happens while that window is recording.
 */
package com.mm.android.direct.cctv.preview;

class RecordingConfirmTask implements Runnable {

	final RecordingConfirmListener owner;

	RecordingConfirmTask(RecordingConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.fragment.previewHelper.stopRecording(owner.windowIndex,
		                                              2);
		owner.owner.fragment.switchStream(owner.windowIndex,
		                                                 owner.owner.streamType,
		                                                 owner.view);
	}
}
