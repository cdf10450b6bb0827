/*
 * Consumer interface that receives Abort state results, with the login handle, channel values and
 * abort info, and a final error code.
 */
package com.mm.monitor.abort;

import com.company.NetSDK.CFG_NET_MONITOR_ABORT_INFO;
import com.mm.Component.Login.LoginHandle;

public interface AbortListener {
    void onAbortState(int errorCode, LoginHandle loginHandle, Integer alarmInChannel, Integer alarmOutChannel, final CFG_NET_MONITOR_ABORT_INFO abortInfo);

    void onAbortDone(int errorCode);
}
