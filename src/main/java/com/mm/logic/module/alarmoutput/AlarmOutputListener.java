/*
 * Listener the alarm output manager relays to, with one method each for setting and querying alarm
 * controls and trigger modes; no device id is passed.
 */
package com.mm.logic.module.alarmoutput;

import com.company.NetSDK.ALARM_CONTROL;
import com.company.NetSDK.TRIGGER_MODE_CONTROL;

public interface AlarmOutputListener
    {
        void onAlarmControlSet(int error, ALARM_CONTROL[] alarmControlList);
        void onTriggerModeSet(int error, TRIGGER_MODE_CONTROL[] triggerModeList);
        void onAlarmControlQueried(int error, ALARM_CONTROL[] alarmControlList);
        void onTriggerModeQueried(int error, TRIGGER_MODE_CONTROL[] triggerModeList);
    }
