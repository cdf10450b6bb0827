/*
 * Puts the cursor at the end of the activity's port field when the view it is attached to gains
 * focus; losing focus does nothing.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class NameFocusListener implements View.OnFocusChangeListener {
    final DeviceDetailActivity activity;

    NameFocusListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The index is the trimmed text length, so trailing spaces stay after the cursor; it
            // never exceeds the full length.
            this.activity.portEdit.setSelection(this.activity.portEdit.getText().toString().trim().length());
        }
    }
}
