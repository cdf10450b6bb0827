package com.mm.android.direct.door.playback;

import android.os.Bundle;

// plays the channel and time a push or an alarm-box event hands over
class CheckRunnable implements Runnable {
	final PlaybackFragment fragment;
	final Bundle args;

	CheckRunnable(PlaybackFragment fragment, Bundle args) {
		this.fragment = fragment;
		this.args = args;
	}

	@Override
	public void run() {
		if (fragment.playWindow == null) {
			return;
		}
		if (!args.containsKey("playbackType")) {
			args.putInt("playbackType", -1);
		}
		fragment.playbackTypes[0] = args.getInt("playbackType");
		fragment.channelIds[0] = args.getInt("channelId", -1);
		PlaybackFragment.access$5700(fragment, args);
	}
}
