/*
 * Two lifecycle markers; DisconnectReceiver compares the activity's activityState against Pause
 * while holding stateLock.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

enum AlarmNetState {
	Pause, Resume;
}
