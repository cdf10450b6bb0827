/*
 * When the address field gains focus, the cursor moves to the length of its trimmed text, so "abc
 * " puts it at 3, before the trailing space.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class SecondFieldFocusListener implements View.OnFocusChangeListener {
    final DeviceDetailActivity activity;

    SecondFieldFocusListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.addressEdit.setSelection(this.activity.addressEdit.getText().toString().trim().length());
        }
    }
}
