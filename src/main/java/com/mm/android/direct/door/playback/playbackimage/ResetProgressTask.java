/*
 * Runnable that resets both seek bars and sets the start and end time labels of both layouts to
 * 00:00:00.
 */
package com.mm.android.direct.door.playback.playbackimage;

class ResetProgressTask implements Runnable {

    final PlaybackPictureFragment fragment;

    ResetProgressTask(PlaybackPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.seekBar.reset();
        this.fragment.seekBarHor.reset();
        this.fragment.startTime.setText("00:00:00");
        this.fragment.startTimeHor.setText("00:00:00");
        this.fragment.endTime.setText("00:00:00");
        this.fragment.endTimeHor.setText("00:00:00");
        // Invalidating both bars requests a redraw, so the reset state is shown.
        this.fragment.seekBar.invalidate();
        this.fragment.seekBarHor.invalidate();
    }
}
