/*
 * Keeps the save button of the forced password change screen in step with its two fields. The
 * button is enabled with the common style only when both the new and confirm fields hold text, and
 * disabled with another style otherwise. Only afterTextChanged acts.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.text.Editable;
import android.text.TextWatcher;

import com.mm.android.direct.evoplusLite.R;

class PasswordTextWatcher implements TextWatcher {
    final DeviceForceChangePwd activity;

    PasswordTextWatcher(DeviceForceChangePwd activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read directly instead of s, so the result is the same whichever field
        // changed. For example, typing into the new field while confirm is empty still disables
        // save.
        if (this.activity.newPwdEdit.getText().length() <= 0 || this.activity.confirmPwdEdit.getText().length() <= 0) {
            this.activity.saveButton.setEnabled(false);
            this.activity.saveButton.setBackgroundResource(R.drawable.door_livepreview_btn_selector);
            return;
        }
        this.activity.saveButton.setEnabled(true);
        this.activity.saveButton.setBackgroundResource(R.drawable.common_btn_selector);
    }
}
