/*
 * Background thread that counts seconds in the fragment's progressStep while progressRunning stays
 * true, and posts the menu slide-out once the count reaches 5.
 */
package com.mm.android.direct.door.playback.playbackimage;

class PlaybackTimerThread extends Thread {

    final PlaybackPictureFragment fragment;

    PlaybackTimerThread(PlaybackPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while(this.fragment.progressRunning) {
            ++this.fragment.progressStep;

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The check is for equality, so the slide-out is posted once per count-up. It is
            // posted again only if progressStep is set back below 5.
            if(this.fragment.progressStep == 5) {
                this.fragment.handler.post(new AnimationStartTask(this));
            }
        }
    }
}
