/*
 * Writes one channel's network alarm input configuration to a logged-in device and reports a
 * result code. executeWithHandle wraps the config in a TaggedValue named "NetAlarm", with the
 * channel as its type, and sends it through NetConfigSdk. onPostExecute then passes the code to
 * deliverResult, which calls the listener only when one is set.
 */
package com.mm.logic.module.alarminput;

import com.company.NetSDK.CFG_NETALARMIN_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.device.config.NetConfigSdk;
import com.mm.login.task.LoginTask;
import com.mm.model.IntHolder;
import com.mm.model.TaggedValue;

/**
 * 网络报警输入配置设置类
 */
public class AlarmInputConfigTask extends LoginTask
{
    private int channel;
    private CFG_NETALARMIN_INFO config;
    private AlarmInputConfigListener listener;

    public AlarmInputConfigTask(DeviceInfo device, int channel,
                                CFG_NETALARMIN_INFO config, AlarmInputConfigListener listener)
    {
        this.device = device;
        this.channel = channel;
        this.listener = listener;
        this.config = config;
    }

    @Override
    protected Integer executeWithHandle(LoginHandle loginHandle, String... params)
    {
        TaggedValue taggedValue = new TaggedValue();
        taggedValue.name = "NetAlarm";
        taggedValue.type = channel;
        taggedValue.data = config;
        IntHolder retLength = new IntHolder();

        boolean result = NetConfigSdk.getInstance().setNewDevConfig(loginHandle.handle,
                taggedValue, retLength);
        // On failure the code returned is whatever retLength holds after the call, not an SDK
        // last-error value; 0 means success.
        if (!result)
        {
            return retLength.value;
        }
        return 0;
    }

    protected void deliverResult(Integer result)
    {
        if (listener != null)
        {
            listener.onConfigResult(result);
        }
    }

    @Override
    protected void onPostExecute(Integer o)
    {
        deliverResult(o);
    }
}
