/*
 * Runnable that passes its stored text to the fragment's showPicture when run.
 */
package com.mm.android.direct.door.playback.playbackimage;

class ShowTimeTask implements Runnable {

    final PlaybackPictureFragment fragment;
    final String text;

    ShowTimeTask(PlaybackPictureFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        this.fragment.showPicture(this.text);
    }
}
