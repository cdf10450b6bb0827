/*
 * When run, shows a wait progress message, then asks previewController to stop with false,
 * noAnswerCall and eventMessage; ShowConnectingRunnable passes true instead.
 */
package com.mm.android.direct.door;

import com.mm.android.direct.evoplusLite.R;

class ShowWaitRunnable implements Runnable {
    final DoorPreviewFragment fragment;

    ShowWaitRunnable(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.showProgress(R.string.common_msg_wait, false);
        this.fragment.previewController.dispatchStopRequest(false, this.fragment.noAnswerCall,
                this.fragment.eventMessage);
    }
}
