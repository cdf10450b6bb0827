/*
 * Shows the confirm-password strength view on DeviceInitActivity while the watched field has
 * focus, and hides it with GONE otherwise so it takes no layout space.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.view.View;

class DeviceFocusListener implements View.OnFocusChangeListener {

    final DeviceInitActivity activity;

    DeviceFocusListener(DeviceInitActivity deviceInitActivity) {
        this.activity = deviceInitActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.confirmPwdStrength.setVisibility(View.VISIBLE);
        } else {
            activity.confirmPwdStrength.setVisibility(View.GONE);
        }

    }

}
