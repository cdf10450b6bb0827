/*
 * Does its work synchronously. It logs in to the device, passes the supplied alarm input info to
 * the config SDK under the name "NetAlarm" with the given channel, releases the login, and returns
 * 0 on success or an error code.
 */
package com.mm.logic.module.alarminput;

import com.company.NetSDK.CFG_NETALARMIN_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.device.DeviceInfo;
import com.mm.device.config.NetConfigSdk;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.model.CodePayload;
import com.mm.model.NamedValue;

public class AlarmInputService
{
    AlarmInputService()
    {
    }

    public static AlarmInputService getInstance()
    {
        return AlarmInputServiceHolder.instance;
    }

    public int applyConfig(CFG_NETALARMIN_INFO netalarmin_info, DeviceInfo device, int channel)
    {

        // 设备登录
        LoginHandle loginHandle = DeviceLoginManager.getInstance().loginDevice(device);
        // A zero handle is treated as a failed login, so the method returns early and the release
        // below is not reached on this path.
        if (loginHandle.handle == 0L)
        {
            return loginHandle.errorCode;
        }

        // 获取网络报警配置
        NamedValue namedValue = new NamedValue();
        namedValue.text = "NetAlarm";
        namedValue.number = channel;
        CodePayload codePayload = new CodePayload();
        codePayload.payload = netalarmin_info;
        boolean result = NetConfigSdk.getInstance().fetchNewDevConfig(loginHandle.handle, namedValue,
                codePayload);

        // The release runs before the result check, so it happens after both SDK success and SDK
        // failure.
        LoginManager.instance().release(String.valueOf(device.getId()));

        if (result)
        {
            return 0;
        }
        // The returned code is whatever the SDK call left in codePayload.code.
        return codePayload.code;
    }
}
