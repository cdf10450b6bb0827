/*
 * Confirm-button handler for the controller's error dialog; pressing it closes the alarm output
 * popup if it is still shown.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmout;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final AlarmOutController controller;
	
	DismissDialogClickListener(final AlarmOutController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.controller.dismissPopup();
	}
}
