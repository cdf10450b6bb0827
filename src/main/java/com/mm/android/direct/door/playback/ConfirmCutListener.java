package com.mm.android.direct.door.playback;

import android.content.DialogInterface;

class ConfirmCutListener implements DialogInterface.OnClickListener {
	ConfirmCutListener(PlaybackFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
