package com.mm.android.direct.cctv.playback2;

import android.content.DialogInterface;

class CutCancelListener implements DialogInterface.OnClickListener {
	final PlaybackFragment fragment;

	CutCancelListener(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.cancelCut();
	}
}
