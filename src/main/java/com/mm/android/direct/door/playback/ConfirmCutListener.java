package com.mm.android.direct.door.playback;

import android.content.DialogInterface;

class ConfirmCutListener implements DialogInterface.OnClickListener {
	final PlaybackFragment fragment;

	ConfirmCutListener(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.startCutDownload();
	}
}
