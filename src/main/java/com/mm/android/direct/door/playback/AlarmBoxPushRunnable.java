package com.mm.android.direct.door.playback;

import android.os.Bundle;

class AlarmBoxPushRunnable extends CheckRunnable {
	AlarmBoxPushRunnable(PlaybackFragment fragment, Bundle args) {
		super(fragment, args);
	}
}
