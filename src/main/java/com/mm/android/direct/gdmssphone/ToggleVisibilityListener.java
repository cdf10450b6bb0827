package com.mm.android.direct.gdmssphone;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class ToggleVisibilityListener implements View.OnClickListener {
	final PassWordSettingActivity activity;
	final View oldPasswordRow;
	final View confirmTable;

	ToggleVisibilityListener(PassWordSettingActivity activity, View oldPasswordRow, View confirmTable) {
		this.activity = activity;
		this.oldPasswordRow = oldPasswordRow;
		this.confirmTable = confirmTable;
	}

	public void onClick(View view) {
		int visibility = confirmTable.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		confirmTable.setVisibility(visibility);
		oldPasswordRow.setVisibility(visibility);
		activity.findViewById(R.id.new_password_row).setVisibility(visibility);
		activity.saveButton.setVisibility(visibility);
	}
}
