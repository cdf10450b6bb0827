/*
 * Removes the error marker from the confirm-password field when that field loses focus.
 */
package com.mm.android.direct.cctv.remoteconfig.account;

import android.view.View;

class ConfirmFocusListener implements View.OnFocusChangeListener {
    final ModifyPasswordActivity activity;

    ConfirmFocusListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    public void onFocusChange(View view, boolean z) {
        // z is false on focus loss, so gaining focus leaves any error that is already shown in
        // place.
        if (!z) {
            this.activity.confirmPasswordText.setError(null);
        }
    }
}
