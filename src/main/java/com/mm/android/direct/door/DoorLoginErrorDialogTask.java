/*
 * Runs on the UI thread after a failed door login and picks its feedback by error code. Three
 * codes share one path: when one to five attempts remain it shows a count warning, and otherwise
 * it shows the mapped error message. Both are shown as non-cancelable dialogs. A fourth code shows
 * a lock dialog, and every other code falls through to a toast with the mapped message.
 */
package com.mm.android.direct.door;

import android.app.AlertDialog;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;

class DoorLoginErrorDialogTask implements Runnable {
    final DoorDeviceLoginThread owner;
    final LoginHandle handle;

    DoorLoginErrorDialogTask(DoorDeviceLoginThread owner, LoginHandle handle) {
        this.owner = owner;
        this.handle = handle;
    }

    @Override
    public void run() {
        switch (handle.errorCode) {
            case -2147483547:
            case -2147483548:
            case -2147483531: {
                // Zero or more than five remaining attempts skip the count warning. For example,
                // leftLogTimes 3 shows the count dialog, while 6 shows the plain error dialog.
                if (handle.leftLogTimes > 0 && handle.leftLogTimes <= 5) {
                    // The remaining count is supplied for two format arguments.
                    String message = String.format(owner.activity.getResources().getString(R.string.device_add_login_error_count), handle.leftLogTimes, handle.leftLogTimes);
                    new AlertDialog.Builder(owner.activity)
                            .setMessage(message)
                            .setNegativeButton(R.string.device_add_kown_tag, new DoorLoginCountDialogListener(this))
                            .setCancelable(false)
                            .show();
                    // Each return stops the code from reaching the toast below.
                    return;
                }
                new AlertDialog.Builder(owner.activity)
                        .setMessage(ErrorMessageUtil.getErrorMessage(handle.errorCode, owner.activity))
                        .setNegativeButton(R.string.device_add_kown_tag, new DoorLoginErrorDialogListener(this))
                        .setCancelable(false)
                        .show();
                return;
            }
            case -2147483544: {
                new AlertDialog.Builder(owner.activity)
                        .setMessage(R.string.device_add_lock_tag)
                        .setNegativeButton(R.string.common_cancel, new DoorLoginLockDialogListener(this))
                        .setCancelable(false)
                        .show();
                return;
            }
        }
        // Reached only for error codes not matched by the cases above.
        String msg = ErrorMessageUtil.getErrorMessage(handle.errorCode, owner.activity);
        owner.activity.showToast(msg);
    }
}
