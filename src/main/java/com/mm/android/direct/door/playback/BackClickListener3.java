package com.mm.android.direct.door.playback;

import com.mm.android.direct.cctv.playback2.AlarmBoxDismissListener;

class BackClickListener3 implements Runnable {
	BackClickListener3(PlaybackFragment fragment, AlarmBoxDismissListener record, int windowIndex) {
	}

	@Override
	public void run() {
	}
}
