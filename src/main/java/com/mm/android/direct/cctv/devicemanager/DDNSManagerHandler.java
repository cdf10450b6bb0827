/*
 * Turns the result of a DDNS login attempt into saved flags, a toast, and sometimes a closed
 * activity. The result arrives as message 100 with a status in arg1, and the flags go into the
 * "dss_config" preferences. When the login succeeds, the activity closes with RESULT_OK.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.mm.android.direct.evoplusLite.R;

class DDNSManagerHandler extends Handler {
    final DDNSManagerActivity activity;

    DDNSManagerHandler(DDNSManagerActivity ddnsActivity) {
        super();
        activity = ddnsActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive while the activity is finishing are dropped, so a closing screen
        // gets no toast and no preference writes.
        if (!activity.isFinishing()) {
            switch (msg.what) {
            case 100:
                SharedPreferences.Editor settingsEditor = activity.getSharedPreferences("dss_config", Context.MODE_PRIVATE).edit();
                boolean autoLoginFlag = activity.autoLoginCheck.isChecked();
                // A nonzero status takes this branch. Any code other than 1, 2 or -1 keeps the
                // timeout message and leaves both flags as they were, although commit still runs.
                if (msg.arg1 != 0) {
                    int messageToShow = R.string.common_msg_request_timeout;
                    switch (msg.arg1) {
                    case 1:
                        settingsEditor.putBoolean("ddnsAutoLogin", autoLoginFlag);
                        settingsEditor.putBoolean("ddnsLogined", true);
                        messageToShow = R.string.ddns_empty_dev;
                        break;
                    case 2:
                        messageToShow = R.string.common_msg_pwd_modify_login_error;
                        settingsEditor.putBoolean("ddnsAutoLogin", false);
                        settingsEditor.putBoolean("ddnsLogined", false);
                        break;
                    case -1:
                        settingsEditor.putBoolean("ddnsAutoLogin", false);
                        settingsEditor.putBoolean("ddnsLogined", false);
                        break;
                    }
                    settingsEditor.commit();
                    activity.showToast(messageToShow);
                    // Only status 1 reaches this. For example, arg1=1 saves logged-in as true,
                    // shows ddns_empty_dev, then finishes with RESULT_OK, the same way a
                    // successful login does.
                    if (messageToShow == R.string.ddns_empty_dev) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }
                else {
                    // On success (arg1 0), auto-login follows the checkbox value read above, and
                    // no toast is shown.
                    settingsEditor.putBoolean("ddnsAutoLogin", autoLoginFlag);
                    settingsEditor.putBoolean("ddnsLogined", true);
                    settingsEditor.commit();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        }
    }
}
