/*
 * When run, puts the fragment's talkHelper into mode 0; talkHelper is read at run time.
 */
package com.mm.android.direct.door;

class SetModeZeroRunnable implements Runnable {
    final DoorPreviewFragment fragment;

    SetModeZeroRunnable(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.talkHelper.setMode(0);
    }
}
