/*
 * Passes a view click to openGetPasswordPage on the DDNS manager activity. The only thing it holds
 * is that activity reference.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class DDNSManagerSelectClickListener implements View.OnClickListener {
    final DDNSManagerActivity activity;

    DDNSManagerSelectClickListener(DDNSManagerActivity ddnsActivity) {
        super();
        activity = ddnsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openGetPasswordPage();
    }
}
