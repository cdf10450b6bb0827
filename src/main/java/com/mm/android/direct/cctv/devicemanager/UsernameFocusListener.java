/*
 * Puts the cursor at the end of the username field's text when the view gains focus; losing focus
 * does nothing.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class UsernameFocusListener implements View.OnFocusChangeListener {
    final DeviceDetailActivity activity;

    UsernameFocusListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Using the trimmed length leaves any trailing spaces after the cursor, and the index
            // stays within the text.
            this.activity.userNameEdit.setSelection(this.activity.userNameEdit.getText().toString().trim().length());
        }
    }
}
