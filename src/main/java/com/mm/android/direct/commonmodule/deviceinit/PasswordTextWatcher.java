package com.mm.android.direct.commonmodule.deviceinit;

import android.text.Editable;
import android.text.TextWatcher;

import com.mm.android.direct.commonmodule.util.CommonUtil;

class PasswordTextWatcher implements TextWatcher {
    final DeviceInitActivity activity;

    PasswordTextWatcher(DeviceInitActivity activity) {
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
        this.activity.newPwdStrength.setStrength(CommonUtil.getPasswordStrength(s.toString()));
    }
}
