/*
 * Runs one configuration call named NetMonitorAbort for a device channel. It logs in, sends the
 * call on the handle, releases the login, and reports 0 on success or an error code otherwise.
 */
package com.mm.monitor.abort;

import com.company.NetSDK.CFG_NET_MONITOR_ABORT_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.device.DeviceInfo;
import com.mm.device.config.NetConfigSdk;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.model.CodePayload;
import com.mm.model.NamedValue;

public class AbortExecutor {
    AbortExecutor() {
    }

    public static AbortExecutor getInstance() {
        return AbortExecutorHolder.instance;
    }

    public int executeAbort(CFG_NET_MONITOR_ABORT_INFO info, DeviceInfo device, int channel) {
        LoginHandle loginHandle = DeviceLoginManager.getInstance().loginDevice(device);
        // A zero handle means login failed, so that error code is returned with no config call and
        // no release.
        if (loginHandle.handle == 0) return loginHandle.errorCode;
        NamedValue item = new NamedValue();
        item.text = "NetMonitorAbort";
        item.number = channel;
        CodePayload codePayload = new CodePayload();
        codePayload.payload = info;
        boolean result = NetConfigSdk.getInstance().fetchNewDevConfig(loginHandle.handle, item, codePayload);
        // Released before the result is checked, so the release happens on success and failure
        // alike.
        LoginManager.instance().release(String.valueOf(device.getId()));
        if (!result){
            return codePayload.code;
        }
        return 0;
    }
}
