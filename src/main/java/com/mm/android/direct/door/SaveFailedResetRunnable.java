/*
 * Posted to the UI thread by the save thread after a failed push subscription, to switch the
 * activity's subscribe state off.
 */
package com.mm.android.direct.door;

class SaveFailedResetRunnable implements Runnable {
	final DoorDeviceSaveThread owner;
	SaveFailedResetRunnable(DoorDeviceSaveThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.setSubscribeState(false);
	}
}
