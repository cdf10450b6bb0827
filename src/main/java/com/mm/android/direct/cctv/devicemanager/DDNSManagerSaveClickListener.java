/*
 * Passes a view click to the DDNS manager activity's openRegisterPage. The only thing it holds is
 * that activity reference.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class DDNSManagerSaveClickListener implements View.OnClickListener {
    final DDNSManagerActivity activity;

    DDNSManagerSaveClickListener(DDNSManagerActivity ddnsActivity) {
        super();
        activity = ddnsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openRegisterPage();
    }
}
