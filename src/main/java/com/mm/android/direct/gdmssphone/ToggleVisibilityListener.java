package com.mm.android.direct.gdmssphone;

import android.view.View;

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
		activity.saveButton.setVisibility(visibility);
	}
}
