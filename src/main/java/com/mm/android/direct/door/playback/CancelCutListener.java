package com.mm.android.direct.door.playback;

import android.content.DialogInterface;

class CancelCutListener implements DialogInterface.OnClickListener {
	CancelCutListener(PlaybackFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
