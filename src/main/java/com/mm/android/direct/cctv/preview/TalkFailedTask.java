/*
 * Runnable that handles a failed talk attempt by switching talk off on the held fragment, then
 * showing a talk-failed toast.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.android.direct.evoplusLite.R;

class TalkFailedTask implements Runnable {

	final LivePreviewFragment fragment;

	TalkFailedTask(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.switchTalk(false);
		fragment.showToast(R.string.preview_talk_failed);
	}
}
