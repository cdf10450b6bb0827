/*
 * Runnable that sets the play/pause icon on both the portrait and horizontal play buttons to match
 * a play state code.
 */
package com.mm.android.direct.door.playback.playbackimage;

import com.mm.android.direct.evoplusLite.R;

class PlayStateIconTask implements Runnable {

    final PlaybackPictureFragment fragment;
    final int state;

    PlayStateIconTask(PlaybackPictureFragment fragment, int state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        // State 0 shows the pause icon; states 1 to 4 show the play icon; any other value leaves
        // both icons unchanged.
        switch(this.state) {
        case 0:
            this.fragment.playButton.setImageResource(R.drawable.playback_pause_s);
            this.fragment.playButtonHor.setImageResource(R.drawable.horizontal_playback_pause_s);
            break;
        case 1:
        case 2:
        case 3:
        case 4:
            this.fragment.playButton.setImageResource(R.drawable.playback_play_s);
            this.fragment.playButtonHor.setImageResource(R.drawable.horizontal_playback_play_s);
        }
    }
}
