/*
 * Lifecycle state that DisconnectReceiver checks to decide whether a disconnect alert is deferred.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

enum PauseResumeState {
   Pause,
   Resume
}
