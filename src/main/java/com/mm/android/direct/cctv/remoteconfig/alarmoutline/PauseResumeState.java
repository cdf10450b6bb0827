/*
 * Two-value pause or resume flag that the disconnect receiver checks under the activity's lock.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

enum PauseResumeState {
	Pause,
	Resume;
}
