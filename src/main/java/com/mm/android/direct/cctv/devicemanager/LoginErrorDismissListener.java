/*
 * Button of the remaining-attempts dialog built by LoginErrorRunnable. Its only action is to close
 * the dialog.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class LoginErrorDismissListener implements DialogInterface.OnClickListener {
    final LoginErrorRunnable owner;

    LoginErrorDismissListener(LoginErrorRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
