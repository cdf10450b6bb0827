/*
 * Consumer interface that receives ExAlarm state results, with the login handle, channel values
 * and config info, and a final error code.
 */
package com.mm.alarm.exinput;

import com.company.NetSDK.CFG_EXALARMINPUT_INFO;
import com.mm.Component.Login.LoginHandle;

public interface ExAlarmListener {
    void onExAlarmState(int errorCode, LoginHandle loginHandle, Integer alarmInChannel, Integer alarmOutChannel, final CFG_EXALARMINPUT_INFO alarmInInfo);

    void onExAlarmDone(int errorCode);
}
