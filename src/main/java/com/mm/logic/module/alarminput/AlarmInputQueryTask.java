/*
 * Reads a device's alarm input count, its alarm output count and one channel's network alarm input
 * config, then reports them together. executeWithHandle runs these steps in that order and stops
 * at the first failed count query, returning the SDK last error. The steps after a failure do not
 * run, so their values stay as the constructor set them. deliverResult gives the listener, when
 * one is set, the code, the stored login handle, both counts and the config object.
 */
package com.mm.logic.module.alarminput;

import android.annotation.SuppressLint;

import com.company.NetSDK.CFG_NETALARMIN_INFO;
import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

@SuppressLint("UseValueOf")
public class AlarmInputQueryTask extends LoginTask
{
    private int channel;
    /**
     * These Integer objects are passed to the SDK for it to fill. They start at 0, so the listener
     * gets 0 for any count whose query was skipped.
     */
    private Integer inputCount;
    private Integer outputCount;
    private CFG_NETALARMIN_INFO netalarmin_info;
    private AlarmInfoListener listener;
    private LoginHandle loginHandle;


    public AlarmInputQueryTask(DeviceInfo device, int channel,
                               AlarmInfoListener listener)
    {
        this.device = device;
        this.channel = channel;
        this.listener = listener;
        this.netalarmin_info = new CFG_NETALARMIN_INFO();
        this.inputCount = new Integer(0);
        this.outputCount = new Integer(0);
    }

    @Override
    protected Integer executeWithHandle(LoginHandle loginHandle, String... params)
    {

        // The handle is kept because deliverResult passes it to the listener.
        this.loginHandle = loginHandle;
        /**
         * 查询报警输入个数
         */
        if (!INetSDK.QueryIOControlState(loginHandle.handle, 1,
                null, this.inputCount, 5000))
        {
            int errorCode = INetSDK.GetLastError();
            return Integer.valueOf(errorCode);
        }

        /**
         * 查询报警输出个数
         */
        if (!INetSDK.QueryIOControlState(loginHandle.handle, 2,
                null, this.outputCount, 5000))
        {
            int errorCode = INetSDK.GetLastError();
            return Integer.valueOf(errorCode);
        }

        // The same netalarmin_info object later goes to the listener, and the service's return
        // value becomes the task's result code.
        Integer error = AlarmInputService.getInstance().applyConfig(this.netalarmin_info, device, channel);

        return error;
    }

    protected void deliverResult(Integer result)
    {
        if (listener != null)
        {
            listener.onAlarmInfoReceived(result, loginHandle, inputCount, outputCount, netalarmin_info);
        }
    }

    @Override
    protected void onPostExecute(Integer o)
    {
        deliverResult(o);
    }
}
