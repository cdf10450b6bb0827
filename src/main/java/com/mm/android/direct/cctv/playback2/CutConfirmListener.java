package com.mm.android.direct.cctv.playback2;

import android.content.DialogInterface;

class CutConfirmListener implements DialogInterface.OnClickListener {
	final PlaybackFragment fragment;

	CutConfirmListener(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.startWaitTask();
	}
}
