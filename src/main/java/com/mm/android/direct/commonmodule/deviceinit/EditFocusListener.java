/*
 * Shows the new-password strength view on DeviceInitActivity while the watched field has focus,
 * and removes it with GONE when focus leaves.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.view.View;

class EditFocusListener implements View.OnFocusChangeListener {

    final DeviceInitActivity activity;

    EditFocusListener(DeviceInitActivity deviceInitActivity) {
        this.activity = deviceInitActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.newPwdStrength.setVisibility(View.VISIBLE);
        } else {
            activity.newPwdStrength.setVisibility(View.GONE);
        }
    }

}
