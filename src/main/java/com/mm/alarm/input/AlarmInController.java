/*
 * Entry point for AlarmIn work: a caller sets one AlarmInListener, then starts a state task or a
 * command task for a device and channel. Each task gets this controller as its callback, and the
 * controller passes results on to whichever listener is set when they arrive.
 */
package com.mm.alarm.input;

import com.company.NetSDK.CFG_ALARMIN_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;

public class AlarmInController implements AlarmInStateListener, AlarmInCallback {
    private static AlarmInController instance = null;
    private AlarmInListener listener = null;

    public AlarmInController() {
    }

    /**
     * Creates the instance lazily on the first call, and synchronized keeps concurrent first calls
     * from building two. The constructor stays public, so a separately built controller keeps its
     * own listener.
     */
    public static synchronized AlarmInController getInstance() {
        if (instance == null) {
            instance = new AlarmInController();
        }
        return instance;
    }

    @Override
    public void onAlarmInDone(int code) {
        if (listener != null) listener.onAlarmInDone(code);
    }

    @Override
    public void onAlarmInState(int code, LoginHandle handle, Integer inputState, Integer outputState, CFG_ALARMIN_INFO info) {
        if (listener != null) {
            listener.onAlarmInState(code, handle, inputState, outputState, info);
        }
    }

    public void setListener(AlarmInListener listener) {
        this.listener = listener;
    }

    /**
     * 开始操作
     * @param device 设备
     * @param channel 通道
     */
    public void startAlarmIn(DeviceInfo device, int channel){
        AlarmInStateTask task = new AlarmInStateTask(device, channel, this);
        task.execute(new String[0]);
    }

    public void startAlarmInWithInfo(DeviceInfo device, int channel, CFG_ALARMIN_INFO info){
        AlarmInCommandTask task = new AlarmInCommandTask(device, channel, info, this);
        task.execute(new String[0]);
    }
}
