package com.mm.android.direct.door.playback;

class ItemSelector extends Thread {
	ItemSelector(PlaybackFragment fragment) {
	}
}
