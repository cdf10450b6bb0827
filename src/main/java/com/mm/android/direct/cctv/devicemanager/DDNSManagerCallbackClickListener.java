/*
 * Passes a view click straight to the DDNS manager activity's saveAndLogin and adds no logic or
 * state of its own.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class DDNSManagerCallbackClickListener implements View.OnClickListener {
    final DDNSManagerActivity activity;

    DDNSManagerCallbackClickListener(DDNSManagerActivity ddnsActivity) {
        super();
        activity = ddnsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.saveAndLogin();
    }
}
