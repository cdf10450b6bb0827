package com.mm.android.direct.gdmssphone;

import android.view.View;
import android.widget.EditText;

import com.mm.android.direct.evoplusLite.R;

class SavePasswordListener implements View.OnClickListener {
	final PassWordSettingActivity activity;
	final EditText newEdit;
	final EditText confirmEdit;
	final EditText oldEdit;

	SavePasswordListener(PassWordSettingActivity activity, EditText newEdit, EditText confirmEdit, EditText oldEdit) {
		this.activity = activity;
		this.newEdit = newEdit;
		this.confirmEdit = confirmEdit;
		this.oldEdit = oldEdit;
	}

	public void onClick(View view) {
		if (activity.password != null && oldEdit.isShown() && !activity.password.equals(oldEdit.getText().toString())) {
			oldEdit.setError(activity.getString(R.string.login_psw_error));
			return;
		}
		if (newEdit.getText().toString().trim().length() == 0) {
			newEdit.setError(activity.getString(R.string.RC_account_enter_password));
			return;
		}
		if (!newEdit.getText().toString().equals(confirmEdit.getText().toString())) {
			confirmEdit.setError(activity.getString(R.string.common_msg_pwd_modify_dif_pwd));
			return;
		}
		activity.getSharedPreferences("dss_password", 0).edit().putString("password", newEdit.getText().toString()).putInt("isOpen", 1).commit();
		activity.finish();
	}
}
