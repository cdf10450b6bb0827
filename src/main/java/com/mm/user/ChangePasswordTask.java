/*
 * Changes the password of the logged-in account on a device and reports 0 or the SDK's last error
 * to the listener.
 */
package com.mm.user;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.USER_INFO_NEW;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;
import com.mm.c.codec.DeviceJsonCodec;

public class ChangePasswordTask extends LoginTask {

    private String password, newPassword;
    private UserInfoCallback listener;


    public ChangePasswordTask(DeviceInfo deviceInfo, String passWord, String newPassword
            , UserInfoCallback listener) {
        this.device = deviceInfo;
        this.password = passWord;
        this.newPassword = newPassword;
        this.listener = listener;
    }

    @Override
    protected Integer executeWithHandle(LoginHandle loginHandle, String... strings) {
        // The old record carries the device's username and the current password, while the new one
        // carries only the new password. The strings become char arrays through DeviceJsonCodec
        // with UTF-8 named. Operation 6 is passed to OperateUserInfoNew with the new info before
        // the old.
        USER_INFO_NEW newUserInfo = new USER_INFO_NEW();
        USER_INFO_NEW oldUserInfo = new USER_INFO_NEW();
        char[] oldPassWord = DeviceJsonCodec.stringToCharArray(password, "UTF-8");
        char[] mNewPassWord = DeviceJsonCodec.stringToCharArray(newPassword, "UTF-8");
        oldUserInfo.name = DeviceJsonCodec.stringToCharArray(device.getUsername(), "UTF-8");
        oldUserInfo.passWord = oldPassWord;
        newUserInfo.passWord = mNewPassWord;
        if (!INetSDK.OperateUserInfoNew(loginHandle.handle, 6, newUserInfo, oldUserInfo, 5000)) {
            return INetSDK.GetLastError();
        }

        return 0;
    }


    /**
     * The listener comes from whoever built the task, such as UserInfoManager.
     */
    protected void notifyResult(Integer result) {
        if (listener != null)
            listener.onResult(result);
    }

    @Override
    protected void onPostExecute(Integer object) {
        notifyResult(object);
    }
}
