/*
 * Sets the portrait and horizontal play buttons to match a play-state code. The fragment and state
 * are captured when the task is built and applied when it runs.
 */
package com.mm.android.direct.cctv.playbackimage;

import com.mm.android.direct.evoplusLite.R;

class PlayStateTask implements Runnable {
	final PlaybackPictureFragment fragment;
	final int state;

    PlayStateTask(PlaybackPictureFragment outer, int state) {
        this.fragment = outer;
        this.state = state;
    }

	@Override
	public void run() {
		// Codes 1 to 4 all show the play icon and code 0 shows the pause icon. Any other code
		// leaves both buttons unchanged. Each case updates both buttons, so the two orientations
		// never show different icons.
		switch (this.state) {
		case 4: {
			this.fragment.playButton.setImageResource(R.drawable.playback_play_s);
			this.fragment.playButtonHor.setImageResource(R.drawable.horizontal_playback_play_s);
			break;
		}
		case 3: {
			this.fragment.playButton.setImageResource(R.drawable.playback_play_s);
			this.fragment.playButtonHor.setImageResource(R.drawable.horizontal_playback_play_s);
			break;
		}
		case 2: {
			this.fragment.playButton.setImageResource(R.drawable.playback_play_s);
			this.fragment.playButtonHor.setImageResource(R.drawable.horizontal_playback_play_s);
			break;
		}
		case 1: {
			this.fragment.playButton.setImageResource(R.drawable.playback_play_s);
			this.fragment.playButtonHor.setImageResource(R.drawable.horizontal_playback_play_s);
			break;
		}
		case 0: {
			this.fragment.playButton.setImageResource(R.drawable.playback_pause_s);
			this.fragment.playButtonHor.setImageResource(R.drawable.horizontal_playback_pause_s);
			break;
		}
		}
	}
}
