/*
 * Watches the dialog's input field and strips characters that DialogActivity.filterIllegalUnicode
 * rejects. A Toast explains the change, and the cursor is kept at the end of the text.
 */
package com.mm.android.direct.gdmssphone;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.mm.android.direct.evoplusLite.R;

class UnicodeFilterWatcher implements TextWatcher {
    final DialogActivity dialog;
    private int lastCursor;
    private int savedCount;

    UnicodeFilterWatcher(DialogActivity dialog) {
        this.dialog = dialog;
        this.lastCursor = 0;
        this.savedCount = 0;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        lastCursor = before + count;

        String original = dialog.inputEdit.getText().toString();
        String filtered = DialogActivity.filterIllegalUnicode(original);

        // Calling setText calls this method again. On that second pass the text is already
        // filtered, so the branch is skipped and the re-entry stops.
        if (!original.equals(filtered)) {
            dialog.inputEdit.setText(filtered);
            Toast.makeText(dialog, R.string.common_msg_illeagl_unicode, 1).show();
        }

        // The cursor always jumps to the end, so characters typed in the middle move the caret
        // away from them.
        dialog.inputEdit.setSelection(dialog.inputEdit.length());
        lastCursor = dialog.inputEdit.length();
    }
}
