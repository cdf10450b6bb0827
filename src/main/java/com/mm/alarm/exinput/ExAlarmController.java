/*
 * Entry point for ExAlarm work: a caller sets one ExAlarmListener, then starts a state task or a
 * command task for a device and channel. Each task gets this controller as its callback, and the
 * controller passes results on to whichever listener is set when they arrive. getInstance returns
 * the holder-created instance, so its callers share one listener slot.
 */
package com.mm.alarm.exinput;

import com.company.NetSDK.CFG_EXALARMINPUT_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;

public class ExAlarmController implements ExAlarmStateListener, ExAlarmCallback {
    private ExAlarmListener listener = null;

    ExAlarmController() {
    }

    public static ExAlarmController getInstance() {
        return ExAlarmControllerHolder.instance;
    }

    @Override
    public void onExAlarmDone(int code) {
        if (listener != null) listener.onExAlarmDone(code);
    }

    @Override
    public void onExAlarmState(int code, LoginHandle handle, Integer inputState, Integer outputState, CFG_EXALARMINPUT_INFO info) {
        if (listener != null) {
            listener.onExAlarmState(code, handle, inputState, outputState, info);
        }
    }

    /**
     * Replaces any earlier listener; after setting null, results are silently dropped.
     */
    public void setListener(ExAlarmListener listener) {
        this.listener = listener;
    }

    /**
     * 开始操作
     * @param device 设备
     * @param channel 通道
     */
    public void startExAlarm(DeviceInfo device, int channel){
        ExAlarmStateTask task = new ExAlarmStateTask(device, channel, this);
        task.execute(new String[0]);
    }

    public void startExAlarmWithInfo(DeviceInfo device, int channel, CFG_EXALARMINPUT_INFO info){
        ExAlarmCommandTask task = new ExAlarmCommandTask(device, channel, info, this);
        task.execute(new String[0]);
    }
}
