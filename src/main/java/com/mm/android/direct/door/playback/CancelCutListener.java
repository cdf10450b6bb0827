package com.mm.android.direct.door.playback;

import android.content.DialogInterface;

class CancelCutListener implements DialogInterface.OnClickListener {
	final PlaybackFragment fragment;

	CancelCutListener(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.cancelCut();
	}
}
