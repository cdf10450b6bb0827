/*
 * When the field gains focus, moves passwordEdit's cursor to the length of its trimmed text;
 * losing focus does nothing.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.view.View;

class PortFocusListener implements View.OnFocusChangeListener {
    final AlarmBoxDetailActivity activity;

    PortFocusListener(AlarmBoxDetailActivity a) {
        this.activity = a;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            this.activity.passwordEdit.setSelection(this.activity.passwordEdit.getText().toString()
                    .trim().length());
    }
}
