package com.mm.android.direct.cctv.playback2;

import android.os.Bundle;

/** Starts the playback of an alarm-box event (as a push event; its files go to the alarmbox folder). */
class AlarmBoxEventRunnable extends PushEventRunnable {
	AlarmBoxEventRunnable(PlaybackFragment fragment, Bundle args) {
		super(fragment, args);
	}
}
