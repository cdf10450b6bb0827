/*
 * Collects a device's input and output IO control states and one channel's network-monitor abort
 * configuration, then passes them all to an AbortStateListener. executeWithHandle stores the
 * handle and runs the input query, then the output query. It returns INetSDK.GetLastError on the
 * first failure and skips the rest. If both succeed, the result is AbortExecutor.executeAbort's
 * code.
 */
package com.mm.monitor.abort;

import android.annotation.SuppressLint;

import com.company.NetSDK.CFG_NET_MONITOR_ABORT_INFO;
import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

@SuppressLint("UseValueOf")
public class AbortStateTask extends LoginTask {
    private AbortStateListener listener;
    private CFG_NET_MONITOR_ABORT_INFO info;
    private Integer inputState;
    private Integer outputState;
    private LoginHandle handle;
    private int channel;

    public AbortStateTask(DeviceInfo device, int channel, AbortStateListener listener) {
        this.device = device;
        this.channel = channel;
        this.listener = listener;
        this.info = new CFG_NET_MONITOR_ABORT_INFO();
        // Each state field gets its own Integer object, not the cached valueOf instance; lint's
        // warning is suppressed at class level.
        inputState = new Integer(0);
        outputState = new Integer(0);
    }

    @Override
    protected Integer executeWithHandle(LoginHandle handleIn, String... param) {
        // Saved so notifyResult can hand it to the listener; it stays null until this runs.
        handle = handleIn;
        boolean result;
        int code;
        result = INetSDK.QueryIOControlState(handle.handle, 1, null, inputState, 5000);
        if (!result){
            return INetSDK.GetLastError();
        }
        result = INetSDK.QueryIOControlState(handle.handle, 2, null, outputState, 5000);
        if (!result){
            return INetSDK.GetLastError();
        }
        // info starts empty from the constructor and is passed here, then the same object goes to
        // the listener with the code.
        code = AbortExecutor.getInstance().executeAbort(info, device, channel);
        return code;
    }

    protected void notifyResult(Integer result) {
        if (listener != null)
            listener.onAbortState(result, handle,
                    inputState, outputState, info);
    }

    @Override
    protected void onPostExecute(Integer result) {
        notifyResult(result);
    }
}
