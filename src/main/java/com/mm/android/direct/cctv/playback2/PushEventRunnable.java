package com.mm.android.direct.cctv.playback2;

import android.os.Bundle;

/** Starts the playback of a push event: its channel, from before the event to the push playback length after it, any record type. */
class PushEventRunnable implements Runnable {
	final PlaybackFragment fragment;
	final Bundle args;

	PushEventRunnable(PlaybackFragment fragment, Bundle args) {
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
		fragment.startPlaybackFromArguments(args);
	}
}
