/*
 * Callback the controller implements to receive an error code, login handle, input and output
 * states, and the abort config info.
 */
package com.mm.monitor.abort;

import com.company.NetSDK.CFG_NET_MONITOR_ABORT_INFO;
import com.mm.Component.Login.LoginHandle;

/**
 * 报警分控状态
 */
public interface AbortStateListener {
    void onAbortState(int code, LoginHandle handle,
                      Integer inputState, Integer outputState,
                      CFG_NET_MONITOR_ABORT_INFO info);

}
