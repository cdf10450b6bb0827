/*
 * When run, calls playCurPageAsync on the fragment's playWindow, which is read at run time, not at
 * construction.
 */
package com.mm.android.direct.door;

class PlayCurPageRunnable implements Runnable {
    final DoorPreviewFragment fragment;

    PlayCurPageRunnable(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.playWindow.playCurPageAsync();
    }
}
