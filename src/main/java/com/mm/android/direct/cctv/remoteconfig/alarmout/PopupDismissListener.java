/*
 * Forwards the popup's dismissal to the controller's listener, if one has been set through
 * setDismissListener.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmout;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final AlarmOutController controller;
	
	PopupDismissListener(final AlarmOutController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onDismiss() {
		if (this.controller.listener != null) {
			this.controller.listener.onPopupDismissed();
		}
	}
}
