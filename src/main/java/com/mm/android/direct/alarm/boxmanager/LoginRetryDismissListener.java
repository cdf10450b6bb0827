/*
 * Dismisses the remaining-attempts dialog built by LoginErrorRunnable; nothing else runs from
 * here.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.DialogInterface;

class LoginRetryDismissListener implements DialogInterface.OnClickListener {
    final LoginErrorRunnable parent;

    LoginRetryDismissListener(LoginErrorRunnable p) {
        this.parent = p;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
