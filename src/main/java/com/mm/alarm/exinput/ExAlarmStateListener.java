/*
 * Callback the controller implements to receive an error code, login handle, input and output
 * states, and config info.
 */
package com.mm.alarm.exinput;

import com.company.NetSDK.CFG_EXALARMINPUT_INFO;
import com.mm.Component.Login.LoginHandle;

public interface ExAlarmStateListener {
    void onExAlarmState(int code, LoginHandle handle,
                        Integer inputState, Integer outputState,
                        CFG_EXALARMINPUT_INFO info);

}
