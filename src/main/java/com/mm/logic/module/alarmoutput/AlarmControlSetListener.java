/*
 * Callback for setting alarm controls: error code and the controls.
 */
package com.mm.logic.module.alarmoutput;

import com.company.NetSDK.ALARM_CONTROL;

public interface AlarmControlSetListener {
    void onAlarmControlSet(int errno, ALARM_CONTROL[] alarmControls);
}
