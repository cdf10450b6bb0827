/*
 * Puts the cursor at the end of the password field's text when the view gains focus; losing focus
 * does nothing.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final DeviceDetailActivity activity;

    PasswordFocusListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Using the trimmed length leaves any trailing spaces after the cursor, and the index
            // stays within the text.
            this.activity.passwordEdit.setSelection(this.activity.passwordEdit.getText().toString().trim().length());
        }
    }
}
