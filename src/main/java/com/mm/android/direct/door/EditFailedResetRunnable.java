/*
 * Posted to the UI thread by the edit thread after a failed push subscription, to turn the
 * activity's subscribe state off.
 */
package com.mm.android.direct.door;

class EditFailedResetRunnable implements Runnable {
	final DoorDeviceEditThread owner;
	EditFailedResetRunnable(DoorDeviceEditThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.setSubscribeState(false);
	}
}
