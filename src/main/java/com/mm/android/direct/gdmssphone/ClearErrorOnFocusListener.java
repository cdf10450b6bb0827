package com.mm.android.direct.gdmssphone;

import android.view.View;
import android.widget.EditText;

class ClearErrorOnFocusListener implements View.OnFocusChangeListener {
	final EditText edit;

	ClearErrorOnFocusListener(PassWordSettingActivity activity, EditText edit) {
		this.edit = edit;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		edit.setError(null);
	}
}
