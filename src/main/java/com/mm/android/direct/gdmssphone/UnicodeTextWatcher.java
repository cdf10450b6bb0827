/*
 * On every change, strips characters rejected by the dialog's filter from its edit text. It shows
 * a toast when anything was removed and keeps the cursor at the end.
 */
package com.mm.android.direct.gdmssphone;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.mm.android.direct.evoplusLite.R;

class UnicodeTextWatcher implements TextWatcher {
    final DialogActivity activity;
	private int lastLength;
	private int lastCount;
	UnicodeTextWatcher(DialogActivity activity){
		this.activity=activity;
		lastLength = 0;
		lastCount = 0;
	}

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	lastLength = before+count;    	
        String input = activity.editText.getText().toString();
        String output = DialogActivity.filterIllegalUnicode(input);
        // Calling setText here fires this method again with the already filtered text.
        if(!input.equals(output)){
            activity.editText.setText(output);
            Toast.makeText(activity, R.string.common_msg_illeagl_unicode, Toast.LENGTH_LONG).show();
        }
        // setText moves the cursor, so it is put back at the end; this also runs when nothing was
        // removed.
        activity.editText.setSelection(activity.editText.length());
        lastLength = activity.editText.length();
    }

}
