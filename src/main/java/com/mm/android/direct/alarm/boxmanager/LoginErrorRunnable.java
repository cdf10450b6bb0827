/*
 * Gives feedback on the UI thread after AddDeviceThread's login fails, chosen by the handle's
 * errorCode. Three codes produce a dialog with either the mapped error text or a
 * remaining-attempts count. One code produces a lock dialog. Every other code produces a toast
 * with the mapped error text.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.app.AlertDialog;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;

class LoginErrorRunnable implements Runnable {
    final LoginHandle handle;
    final AddDeviceThread parent;

    LoginErrorRunnable(AddDeviceThread p, LoginHandle h) {
        this.parent = p;
        this.handle = h;
    }

    public void run() {
        switch (this.handle.errorCode) {
            case -2147483548:
            case -2147483547:
            case -2147483531:
                // the remaining-attempts message is shown only while 1 to 5 attempts are left
                if (this.handle.leftLogTimes <= 0 || this.handle.leftLogTimes > 5) {
                    // For example, leftLogTimes 0 or 6 lands here and shows the mapped error
                    // message rather than a count.
                    new AlertDialog.Builder(this.parent.activity).setMessage(ErrorMessageUtil
                            .getErrorMessage(this.handle.errorCode, this.parent.activity))
                            .setNegativeButton(R.string.device_add_kown_tag,
                                    new LoginErrorDismissListener(this)).setCancelable(false)
                            .show();
                } else {
                    String msg = this.parent.activity.getResources().getString(
                            R.string.device_add_login_error_count);
                    // The format string receives the remaining count twice, so leftLogTimes 3
                    // fills both placeholders with 3.
                    msg = String.format(msg, new Object[] { Integer.valueOf(this.handle.leftLogTimes),
                            Integer.valueOf(this.handle.leftLogTimes) });
                    new AlertDialog.Builder(this.parent.activity).setMessage(msg)
                            .setNegativeButton(R.string.device_add_kown_tag,
                                    new LoginRetryDismissListener(this)).setCancelable(false)
                            .show();
                }
                break;
            // This code shows a fixed lock message with only a cancel button in place of the
            // mapped error text.
            case -2147483544:
                new AlertDialog.Builder(this.parent.activity).setMessage(R.string.device_add_lock_tag)
                        .setNegativeButton(R.string.common_cancel, new AlarmBoxDismissListener(this))
                        .setCancelable(false).show();
                break;
            // Any code not listed falls back to a toast, so no dialog blocks the screen.
            default:
                this.parent.activity.showToast(ErrorMessageUtil.getErrorMessage(this.handle.errorCode,
                        this.parent.activity));
                break;
        }
    }
}
