/*
 * Consumer interface that receives AlarmIn state results, with the login handle, channel values
 * and config info, and a final error code.
 */
package com.mm.alarm.input;

import com.company.NetSDK.CFG_ALARMIN_INFO;
import com.mm.Component.Login.LoginHandle;

public interface AlarmInListener {
    void onAlarmInState(int errorCode, LoginHandle loginHandle, Integer alarmInChannel, Integer alarmOutChannel, final CFG_ALARMIN_INFO alarmInInfo);

    void onAlarmInDone(int errorCode);
}
