/*
 * Runs one AlarmIn configuration call against a device. It logs in, sends the request on the
 * returned handle, releases the login, and returns an int code where 0 means success.
 */
package com.mm.alarm.input;

import com.company.NetSDK.CFG_ALARMIN_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.device.DeviceInfo;
import com.mm.device.config.NetConfigSdk;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.model.CodePayload;
import com.mm.model.NamedValue;

public class AlarmInExecutor {
    private static AlarmInExecutor instance = null;

    public AlarmInExecutor() {
    }

    public static synchronized AlarmInExecutor getInstance() {
        if (instance == null) {
            instance = new AlarmInExecutor();
        }
        return instance;
    }

    public int executeAlarmIn(CFG_ALARMIN_INFO info, DeviceInfo device, int channel) {
        LoginHandle loginHandle = DeviceLoginManager.getInstance().loginDevice(device);
        // A zero handle means login failed, so its error code is returned with no config call and
        // no release.
        if (loginHandle.handle == 0) return loginHandle.errorCode;
        NamedValue item = new NamedValue();
        item.text = "Alarm";
        item.number = channel;
        CodePayload codePayload = new CodePayload();
        codePayload.payload = info;
        boolean result = NetConfigSdk.getInstance().fetchNewDevConfig(loginHandle.handle, item, codePayload);
        // Release runs before the result check, so a successful login is released whether the
        // config call succeeds or fails.
        LoginManager.instance().release(String.valueOf(device.getId()));
        if (!result){
            return codePayload.code;
        }
        return 0;
    }
}
