/*
 * Password gate for DialogActivity. An exact match with the expected password returns RESULT_OK
 * with the dialog's own launching intent; any other input shows an error and keeps the dialog
 * open.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.mm.android.direct.evoplusLite.R;

class PasswordConfirmListener implements View.OnClickListener {
    final DialogActivity dialog;
    final EditText passwordField;
    final String password;

    PasswordConfirmListener(DialogActivity dialog, EditText passwordField, String password) {
        this.dialog = dialog;
        this.passwordField = passwordField;
        this.password = password;
    }

    public void onClick(View view) {
        // The text is not trimmed, so a trailing space makes the match fail.
        String input = passwordField.getText().toString();
        if ((input == null) || (!input.equals(password))) {
            passwordField.setError(dialog.getString(R.string.login_psw_error));
            return;
        }

        dialog.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Passing getIntent returns the caller's original extras unchanged as the result data.
        dialog.setResult(Activity.RESULT_OK, dialog.getIntent());
        dialog.finish();
    }
}
