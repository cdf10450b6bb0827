/*
 * Shows the password strength bar only while the new-password field has focus, and hides it again
 * when focus moves away.
 */
package com.mm.android.direct.cctv.remoteconfig.account;

import android.view.View;

class NewPasswordFocusListener implements View.OnFocusChangeListener {
    final ModifyPasswordActivity activity;

    NewPasswordFocusListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    public void onFocusChange(View view, boolean z) {
        if (z) {
            // 0 is View.VISIBLE; the 8 below is View.GONE, so the hidden bar takes up no layout
            // space.
            this.activity.pwdStrengthBar.setVisibility(0);
        } else {
            this.activity.pwdStrengthBar.setVisibility(8);
        }
    }
}
