package com.mm.login.task;

import android.os.AsyncTask;

import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceInfo;

/**
 * AsyncTask that logs in to a device, runs an SDK operation with the handle
 * and releases the login afterwards. Subclasses implement
 * executeWithHandle(LoginHandle, String...).
 */
public abstract class LoginTask extends AsyncTask<String, Void, Integer> {
    protected DeviceInfo device;

    protected abstract Integer executeWithHandle(LoginHandle handle, String... args);

    protected Integer runWithLogin(String... args) {
        LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(device);
        if (handle.handle == 0) {
            return handle.errorCode;
        }

        Integer result = executeWithHandle(handle, args);

        LoginManager.instance().release(String.valueOf(device.getId()));
        return result;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return runWithLogin(params);
    }
}
