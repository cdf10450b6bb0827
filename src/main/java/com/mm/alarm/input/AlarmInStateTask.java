/*
 * Collects input and output IO control states and one channel's alarm-input configuration, then
 * delivers them to an AlarmInStateListener. executeWithHandle stores the handle and queries the
 * input state, then the output state. It returns GetLastError at the first failure, and only then
 * calls AlarmInExecutor.executeAlarmIn.
 */
package com.mm.alarm.input;

import android.annotation.SuppressLint;

import com.company.NetSDK.CFG_ALARMIN_INFO;
import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

@SuppressLint("UseValueOf")
public class AlarmInStateTask extends LoginTask {
    private AlarmInStateListener listener;
    private CFG_ALARMIN_INFO info;
    private Integer inputState;
    private Integer outputState;
    private LoginHandle handle;
    private int channel;

    public AlarmInStateTask(DeviceInfo device, int channel, AlarmInStateListener listener) {
        this.device = device;
        this.channel = channel;
        this.listener = listener;
        this.info = new CFG_ALARMIN_INFO();
        // Separate Integer objects, not the shared cached ones from valueOf; the lint suppression
        // on the class covers the constructor use.
        inputState = new Integer(0);
        outputState = new Integer(0);
    }

    @Override
    protected Integer executeWithHandle(LoginHandle handleIn, String... param) {
        // Kept for notifyResult; it stays null if this method never ran.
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
        // When this step is reached, its code becomes the task result, so a nonzero value here
        // means both IO queries succeeded and the configuration step failed.
        code = AlarmInExecutor.getInstance().executeAlarmIn(info, device, channel);
        return code;
    }

    protected void notifyResult(Integer result) {
        // The listener receives info, the same object given to the executor.
        if (listener != null)
            listener.onAlarmInState(result, handle,
                    inputState, outputState, info);
    }

    @Override
    protected void onPostExecute(Integer result) {
        notifyResult(result);
    }
}
