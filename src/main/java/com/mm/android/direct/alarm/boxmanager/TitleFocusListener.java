/*
 * When the field gains focus, puts nameEdit's cursor at its trimmed text length; for example "Box
 * 1" gives index 5.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.view.View;

class TitleFocusListener implements View.OnFocusChangeListener {
    final AlarmBoxDetailActivity activity;

    TitleFocusListener(AlarmBoxDetailActivity a) {
        this.activity = a;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.nameEdit.setSelection(this.activity.nameEdit.getText().toString().trim()
                    .length());
        }
    }
}
