/*
 * When the field gains focus, moves userNameEdit's cursor to the length of its trimmed text.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.view.View;

class AddressFocusListener implements View.OnFocusChangeListener {
    final AlarmBoxDetailActivity activity;

    AddressFocusListener(AlarmBoxDetailActivity a) {
        this.activity = a;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The trimmed length is used, so "abc  " puts the cursor at index 3, before the
            // trailing spaces.
            this.activity.userNameEdit.setSelection(this.activity.userNameEdit.getText().toString()
                    .trim().length());
        }
    }
}
