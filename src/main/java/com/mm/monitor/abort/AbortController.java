/*
 * Entry point for Abort work: a caller sets one AbortListener, then starts a state task or a
 * command task for a device and channel. Each task gets this controller as its callback, and the
 * controller passes results on to whichever listener is set when they arrive. getInstance returns
 * the holder-created instance, so its callers share one listener slot.
 */
package com.mm.monitor.abort;

import com.company.NetSDK.CFG_NET_MONITOR_ABORT_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;

/**
 * 报警分控
 */
public class AbortController implements AbortStateListener, AbortCallback {
    private AbortListener listener = null;

    AbortController() {
    }

    public static AbortController getInstance() {
        return AbortControllerHolder.instance;
    }

    @Override
    public void onAbortDone(int code) {
        if (listener != null) listener.onAbortDone(code);
    }

    @Override
    public void onAbortState(int code, LoginHandle handle, Integer inputState, Integer outputState, CFG_NET_MONITOR_ABORT_INFO info) {
        if (listener != null) {
            listener.onAbortState(code, handle, inputState, outputState, info);
        }
    }

    /**
     * Replaces any earlier listener; after setting null, results are silently dropped.
     */
    public void setListener(AbortListener listener) {
        this.listener = listener;
    }

    /**
     * 开始操作
     * @param device 设备
     * @param channel 通道
     */
    public void startAbort(DeviceInfo device, int channel){
        AbortStateTask task = new AbortStateTask(device, channel, this);
        task.execute(new String[0]);
    }

    public void startAbortWithInfo(DeviceInfo device, int channel, CFG_NET_MONITOR_ABORT_INFO info){
        AbortCommandTask task = new AbortCommandTask(device, channel, info, this);
        task.execute(new String[0]);
    }
}
