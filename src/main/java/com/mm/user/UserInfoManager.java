/*
 * Lazily created shared entry point that starts password-change tasks using the listener set at
 * that moment.
 */
package com.mm.user;

import com.mm.device.DeviceInfo;

public class UserInfoManager {
    private static UserInfoManager instance = null;

    private UserInfoCallback listener = null;

    /**
     * 获取UserInfoManager实例
     *
     * @return UserInfoManager实例
     */
    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }

        return instance;
    }

    /**
     * 设置回调
     *
     * @param listener
     */
    public void setListener(UserInfoCallback listener) {
        this.listener = listener;
    }

    /**
     * The current listener is passed in when the task is built, so a later setListener does not
     * reach a task already started. A null listener drops the result.
     */
    public void changePassword(DeviceInfo deviceInfo, String passWord, String newPassword) {
        new ChangePasswordTask(deviceInfo, passWord, newPassword, listener).execute();
    }
}
