/*
 * Passes a view click to showDeviceDialog on the DDNS manager activity and adds no checks or state
 * of its own.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class DDNSManagerSubmitClickListener implements View.OnClickListener {
    final DDNSManagerActivity activity;

    DDNSManagerSubmitClickListener(DDNSManagerActivity ddnsActivity) {
        super();
        activity = ddnsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showDeviceDialog();
    }
}
