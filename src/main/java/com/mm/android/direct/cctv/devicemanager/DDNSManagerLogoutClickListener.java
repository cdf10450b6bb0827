/*
 * Logs out of DDNS on this device: it clears the auto-login and logged-in flags in "dss_config",
 * empties the password field and switches back to the login layout.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class DDNSManagerLogoutClickListener implements View.OnClickListener {
    final DDNSManagerActivity activity;

    DDNSManagerLogoutClickListener(DDNSManagerActivity ddnsActivity) {
        super();
        activity = ddnsActivity;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor settingsEditor = activity.getSharedPreferences("dss_config", Context.MODE_PRIVATE).edit();
        settingsEditor.putBoolean("ddnsAutoLogin", false);
        settingsEditor.putBoolean("ddnsLogined", false);
        // commit writes the flags synchronously before the view changes.
        settingsEditor.commit();
        activity.passwordEdit.setText("");
        activity.showLoginLayout(true);
    }
}
