/*
 * When the name field gains focus, moves its cursor to the length of its trimmed text.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class FirstFieldFocusListener implements View.OnFocusChangeListener {
    final DeviceDetailActivity activity;

    FirstFieldFocusListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Trailing spaces are not counted. For example, "cam1  " puts the cursor at 4, before
            // the spaces.
            this.activity.nameEdit.setSelection(this.activity.nameEdit.getText().toString().trim().length());
        }
    }
}
