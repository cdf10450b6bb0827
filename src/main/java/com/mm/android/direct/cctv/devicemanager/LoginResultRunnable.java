/*
 * Turns a device login result into user feedback on the login thread's activity. It reads the
 * handle's error code and remaining attempt count, then picks one of three dialog variants or a
 * toast. All the state it needs comes from the two final fields set at construction.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.app.AlertDialog;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;

class LoginResultRunnable implements Runnable {
    final DeviceLoginThread2 loginThread;
    final LoginHandle handle;

    LoginResultRunnable(DeviceLoginThread2 loginThread, LoginHandle handle) {
        this.loginThread = loginThread;
        this.handle = handle;
    }

    @Override
    public void run() {
        switch (this.handle.errorCode) {
            case -2147483548:
            case -2147483547:
            case -2147483531:
                // A count from 1 to 5 gets the attempts-left message, while zero, negative or
                // larger counts fall back to the error text; for example 3 shows the count, and 0
                // or 6 shows the looked-up message.
                if (this.handle.leftLogTimes <= 0 || this.handle.leftLogTimes > 5) {
                    // Each dialog here is non-cancelable, so only its button closes it.
                    new AlertDialog.Builder(this.loginThread.activity).setMessage(ErrorMessageUtil.getErrorMessage(this.handle.errorCode, this.loginThread.activity)).setNegativeButton(R.string.device_add_kown_tag, new DismissDialogListener(this)).setCancelable(false).show();
                    return;
                } else {
                    // The format receives leftLogTimes twice, so the resource string can place the
                    // same count in two positions.
                    new AlertDialog.Builder(this.loginThread.activity).setMessage(String.format(this.loginThread.activity.getResources().getString(R.string.device_add_login_error_count), new Object[]{Integer.valueOf(this.handle.leftLogTimes), Integer.valueOf(this.handle.leftLogTimes)})).setNegativeButton(R.string.device_add_kown_tag, new DismissDialogListener3(this)).setCancelable(false).show();
                    return;
                }
            case -2147483544:
                // This code uses a fixed resource message instead of the error lookup, and offers
                // only a cancel button.
                new AlertDialog.Builder(this.loginThread.activity).setMessage(R.string.device_add_lock_tag).setNegativeButton(R.string.common_cancel, new CloseDialogListener(this)).setCancelable(false).show();
                return;
            default:
                // Every other code, including any not listed above, becomes a toast of its
                // looked-up message rather than a dialog.
                this.loginThread.activity.showToast(ErrorMessageUtil.getErrorMessage(this.handle.errorCode, this.loginThread.activity));
                return;
        }
    }
}
