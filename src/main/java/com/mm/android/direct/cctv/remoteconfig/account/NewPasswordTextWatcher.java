package com.mm.android.direct.cctv.remoteconfig.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.mm.android.direct.commonmodule.util.CommonUtil;

class NewPasswordTextWatcher implements TextWatcher {
    final ModifyPasswordActivity activity;

    NewPasswordTextWatcher(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        this.activity.pwdStrengthBar.setStrength(CommonUtil.getPasswordStrength(s.toString()));
    }
}
