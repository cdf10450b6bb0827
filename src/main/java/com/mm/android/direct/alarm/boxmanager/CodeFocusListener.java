/*
 * When the field gains focus, moves serialEdit's cursor to the end of its text as measured after
 * trimming.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.view.View;

import java.util.Locale;

class CodeFocusListener implements View.OnFocusChangeListener {
    final AlarmBoxDetailActivity activity;

    CodeFocusListener(AlarmBoxDetailActivity a) {
        this.activity = a;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The length comes from a trimmed, uppercased copy, and the field's own text is left
            // as typed.
            this.activity.serialEdit.setSelection(this.activity.serialEdit.getText().toString()
                    .trim().toUpperCase(Locale.US).length());
        }
    }
}
