package com.mm.android.direct.gdmssphone;

import android.view.View;
import android.widget.ImageView;

class PasswordSwitchListener implements View.OnClickListener {
	final PassWordSettingActivity activity;
	final ImageView toggle;
	final View confirmTable;
	final View newPasswordRow;
	final View editButton;

	PasswordSwitchListener(PassWordSettingActivity activity, ImageView toggle, View confirmTable, View newPasswordRow, View editButton) {
		this.activity = activity;
		this.toggle = toggle;
		this.confirmTable = confirmTable;
		this.newPasswordRow = newPasswordRow;
		this.editButton = editButton;
	}

	public void onClick(View view) {
		boolean open = !toggle.isSelected();
		toggle.setSelected(open);
		if (!open) {
			activity.getSharedPreferences("dss_password", 0).edit().putInt("isOpen", 0).commit();
			editButton.setVisibility(View.GONE);
		}
		int visibility = open && activity.password == null ? View.VISIBLE : View.GONE;
		confirmTable.setVisibility(visibility);
		newPasswordRow.setVisibility(visibility);
		activity.saveButton.setVisibility(visibility);
		if (open && activity.password != null) {
			activity.getSharedPreferences("dss_password", 0).edit().putInt("isOpen", 1).commit();
			editButton.setVisibility(View.VISIBLE);
		}
	}
}
