package com.mm.android.direct.door.playback;

import android.os.Handler;

class PlaybackHandler extends Handler {
	PlaybackHandler(PlaybackFragment fragment) {
	}
}
