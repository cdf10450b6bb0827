/*
 * Runnable that writes the given start and end time strings to the labels of both the portrait and
 * horizontal layouts.
 */
package com.mm.android.direct.door.playback.playbackimage;

class UpdateTimeTextTask implements Runnable {

    final PlaybackPictureFragment fragment;
    final String startText;
    final String endText;

    UpdateTimeTextTask(PlaybackPictureFragment fragment, String startText, String endText) {
        this.fragment = fragment;
        this.startText = startText;
        this.endText = endText;
    }

    @Override
    public void run() {
        this.fragment.startTime.setText(startText);
        this.fragment.startTimeHor.setText(startText);
        this.fragment.endTime.setText(endText);
        this.fragment.endTimeHor.setText(endText);
        // Invalidating both seek bars requests a redraw once the new times are set.
        this.fragment.seekBar.invalidate();
        this.fragment.seekBarHor.invalidate();
    }
}
