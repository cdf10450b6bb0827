/*
 * Callbacks from AlarmOutController: the popup was dismissed, or the reply to a set request
 * arrived.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmout;

public interface AlarmOutControllerListener {
	public void onPopupDismissed();
	
	public void onRequestFinished();
}
