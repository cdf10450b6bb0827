/*
 * Dismisses the login error dialog built by LoginErrorRunnable; nothing else follows.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.DialogInterface;

class LoginErrorDismissListener implements DialogInterface.OnClickListener {
    final LoginErrorRunnable parent;

    LoginErrorDismissListener(LoginErrorRunnable p) {
        this.parent = p;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
