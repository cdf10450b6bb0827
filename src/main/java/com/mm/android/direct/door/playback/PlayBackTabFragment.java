package com.mm.android.direct.door.playback;

import com.mm.android.direct.door.playback.listener.PlaybackListener;

// Nothing opens the door record playback (PlaybackFragment): this holds only what it calls.
public class PlayBackTabFragment {
	public static void setPlaybackFragment(PlaybackListener fragment) {
	}
}
