/*
 * When snEdit gains focus, moves its cursor to the trimmed text length. This is the end of the
 * text only when the text has no leading or trailing spaces.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class ThirdFieldFocusListener implements View.OnFocusChangeListener {
    final DeviceDetailActivity activity;

    ThirdFieldFocusListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.snEdit.setSelection(this.activity.snEdit.getText().toString().trim().length());
        }
    }
}
