/*
 * Click handler that only finishes the capture screen, so the user returns to the screen beneath
 * it on the back stack.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class CloseCaptureListener implements View.OnClickListener {
    final CaptureActivity activity;

    CloseCaptureListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
