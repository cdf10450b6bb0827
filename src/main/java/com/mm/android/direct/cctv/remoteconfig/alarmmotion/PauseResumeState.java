/*
 * Two lifecycle states the activity uses to decide whether a disconnect is shown now or deferred.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

enum PauseResumeState {
  Pause,
  Resume;
}
