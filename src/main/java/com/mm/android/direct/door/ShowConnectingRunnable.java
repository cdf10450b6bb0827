/*
 * When run, shows a connecting progress message, then asks the fragment's previewController to
 * stop, passing true with the fragment's current noAnswerCall and eventMessage.
 */
package com.mm.android.direct.door;

import com.mm.android.direct.evoplusLite.R;

class ShowConnectingRunnable implements Runnable {
    final DoorPreviewFragment fragment;

    ShowConnectingRunnable(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.showProgress(R.string.common_msg_connecting, false);
        this.fragment.previewController.dispatchStopRequest(true,
                this.fragment.noAnswerCall,
                this.fragment.eventMessage);
    }
}
