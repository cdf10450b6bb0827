/*
 * Callback the controller implements to receive an error code, login handle, input and output
 * states, and config info.
 */
package com.mm.alarm.input;

import com.company.NetSDK.CFG_ALARMIN_INFO;
import com.mm.Component.Login.LoginHandle;

public interface AlarmInStateListener {
    void onAlarmInState(int code, LoginHandle handle,
                        Integer inputState, Integer outputState,
                        CFG_ALARMIN_INFO info);

}
