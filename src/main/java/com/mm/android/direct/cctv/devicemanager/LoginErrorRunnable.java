/*
 * Turns a failed login's LoginHandle into feedback on the login thread's activity, using its error
 * code and remaining-attempt count. It chooses one of four results: a plain error dialog, a dialog
 * giving the attempts left, a device-locked dialog, or a toast for any other code. Each dialog is
 * non-cancelable, so a button listener closes it.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.app.AlertDialog;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;

class LoginErrorRunnable implements Runnable {
    final DeviceLoginThread owner;
    final LoginHandle handle;

    LoginErrorRunnable(DeviceLoginThread owner, LoginHandle handle) {
        this.owner = owner;
        this.handle = handle;
    }

    @Override
    public void run() {
        switch (handle.errorCode) {
            // login failures that may report the remaining attempts
            case -2147483548:
            case -2147483547:
            case -2147483531:
                // Only a count from 1 to 5 is shown to the user. For example, leftLogTimes 3 shows
                // the count dialog, while 0, a negative value or 7 falls back to the plain message
                // for the code.
                if (handle.leftLogTimes <= 0 || handle.leftLogTimes > 5) {
                    new AlertDialog.Builder(owner.activity).setMessage(ErrorMessageUtil.getErrorMessage(handle.errorCode, owner.activity)).setNegativeButton(R.string.device_add_kown_tag, new LoginErrorOkListener(this)).setCancelable(false).show();
                    return;
                }
                // The count fills both format arguments; String.format ignores any argument the
                // pattern does not use.
                new AlertDialog.Builder(owner.activity).setMessage(String.format(owner.activity.getResources().getString(R.string.device_add_login_error_count), Integer.valueOf(handle.leftLogTimes), Integer.valueOf(handle.leftLogTimes))).setNegativeButton(R.string.device_add_kown_tag, new LoginErrorDismissListener(this)).setCancelable(false).show();
                return;
            // device locked
            case -2147483544:
                new AlertDialog.Builder(owner.activity).setMessage(R.string.device_add_lock_tag).setNegativeButton(R.string.common_cancel, new LockErrorDismissListener(this)).setCancelable(false).show();
                return;
            default:
                // Any code not listed above gets a toast rather than a dialog.
                owner.activity.showToast(ErrorMessageUtil.getErrorMessage(handle.errorCode, owner.activity));
                return;
        }
    }
}
