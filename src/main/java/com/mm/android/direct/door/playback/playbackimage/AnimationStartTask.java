/*
 * Runnable, posted by the timer thread, that slides the horizontal menu out with the top-to-bottom
 * animation, but only in landscape.
 */
package com.mm.android.direct.door.playback.playbackimage;

class AnimationStartTask implements Runnable {

    final PlaybackTimerThread thread;

    AnimationStartTask(PlaybackTimerThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // In portrait the task does nothing.
        if(!this.thread.fragment.isPortrait) {
            this.thread.fragment.playbackTwoMenuHor.startAnimation(this.thread.fragment.slideTopToBottomAnim);
        }
    }
}
