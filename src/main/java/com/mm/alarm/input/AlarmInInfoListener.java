/*
 * Callback that receives a result code together with AlarmIn configuration info.
 */
package com.mm.alarm.input;

import com.company.NetSDK.CFG_ALARMIN_INFO;

public interface AlarmInInfoListener {
    void onAlarmInInfo(int code, CFG_ALARMIN_INFO info);
}
