/*
 * Handles a view click by calling the activity's exit and then finish, so exit has run before the
 * activity starts closing.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class DDNSManagerExitClickListener implements View.OnClickListener {
    final DDNSManagerActivity activity;

    DDNSManagerExitClickListener(DDNSManagerActivity ddnsActivity) {
        super();
        activity = ddnsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.exit();
        activity.finish();
    }
}
