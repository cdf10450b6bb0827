/*
 * Confirm handler for the name dialog. It rejects an empty or duplicate name with an error on the
 * field. Otherwise it hides the keyboard and, 200 ms later, returns the trimmed name through
 * NameResultTask.
 */
package com.mm.android.direct.gdmssphone;

import android.text.InputFilter;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class NameConfirmListener implements View.OnClickListener {
    final DialogActivity dialog;
    final String originalName;

    NameConfirmListener(DialogActivity dialog, String originalName) {
        this.dialog = dialog;
        this.originalName = originalName;
    }

    public void onClick(View view) {

        // The 20-character length filter is installed at click time, so it limits only later
        // typing and does not shorten text already entered.
        dialog.inputEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)});
        // Leading and trailing spaces are removed before the check, so a name of only spaces
        // counts as empty.
        String s = dialog.inputEdit.getText().toString().trim();
        if ((s == null)||(s.length() == 0)) {
            dialog.inputEdit.setError(dialog.getString(R.string.common_name_null));
            return;
        }

        // The uniqueness check is skipped when the name is unchanged, so keeping the original name
        // is never reported as already existing.
        if (!s.equals(this.originalName) && !this.dialog.isNameUnique(s)) {
            this.dialog.inputEdit.setError(this.dialog.getString(R.string.common_name_exist));
            return;
        }


        dialog.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        dialog.handler.postDelayed(new NameResultTask(this, s), 200L);
    }
}
