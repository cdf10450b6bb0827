/*
 * Applies a real-play policy to the selected play window on a background thread and posts the
 * call's return code to the fragment's handler as message 1004.
 */
package com.mm.android.direct.cctv.preview;

import android.os.Message;

class NetAdaptPolicy0Task implements Runnable {
    final NetAdaptPolicy0Listener listener;
    
    NetAdaptPolicy0Task(NetAdaptPolicy0Listener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        long ret = listener.fragment.playWindow.getPlayerComponent()
            .setRealPlayPolicy(listener.fragment.playWindow.getSelectedWindowIndex(), 
                255,
                0, 
                3000, 
                0);
        // The result goes through the handler so the UI work happens on the handler's thread;
        // PreviewHandler treats a return of 0 as success and anything else as failure.
        Message msg = listener.fragment.handler.obtainMessage();
        msg.what = 1004;
        msg.obj = ret;
        listener.fragment.handler.sendMessage(msg);
    }
}
