/*
 * Runnable that calls playCurPageAsync on the fragment's play window, so that call can be posted
 * or run on another thread.
 */
package com.mm.android.direct.cctv.preview;

class PlayCurPageTask implements Runnable {
    final LivePreviewFragment fragment;
    
    PlayCurPageTask(LivePreviewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.playWindow.playCurPageAsync();
    }
}
