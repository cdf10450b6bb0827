/*
 * Callback for an alarm control query: error code, device id, controls.
 */
package com.mm.logic.module.alarmoutput;

import com.company.NetSDK.ALARM_CONTROL;

public interface AlarmControlQueryListener
{
    void onAlarmControlQueried(int error, int deviceId, ALARM_CONTROL[] alarmControls);
}
