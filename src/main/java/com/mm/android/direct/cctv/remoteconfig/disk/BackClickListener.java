/*
 * Closes the given DiskStateActivity whenever the view this listener is attached to is clicked.
 */
package com.mm.android.direct.cctv.remoteconfig.disk;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DiskStateActivity activity;

    BackClickListener(DiskStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored.
        activity.finish();
    }
}
