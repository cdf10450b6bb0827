/*
 * Menu item handler that closes the choose-menu popup and switches the activity to page 3.
 */
package com.mm.android.direct.door;

import android.view.View;

class DoorMenuClickListener implements View.OnClickListener {
	final DoorActivity activity;

	DoorMenuClickListener(DoorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.chooseMenuPopup.dismiss();
		activity.showPage(3, null);
	}
}
