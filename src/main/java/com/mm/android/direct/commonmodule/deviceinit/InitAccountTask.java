/*
 * Runnable that sends a NetSDK account-initialization request for the device held in the
 * activity's deviceInfo. The request carries the fixed user "admin", the given password, the
 * device MAC, its init status and its reset way. A non-empty contact string goes to szMail when
 * resetWayType is 1 and to szCellPhone otherwise. The result goes to initHandler: what 1 for
 * success, what 2 with an Integer error code for failure.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.os.Message;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_INIT_DEVICE_ACCOUNT;
import com.company.NetSDK.NET_OUT_INIT_DEVICE_ACCOUNT;

class InitAccountTask implements Runnable {
    final DeviceInitActivity activity;
    final String thePwd;
    final String theMail;

    InitAccountTask(DeviceInitActivity a, String pwd, String mail) {
        this.activity = a;
        this.thePwd = pwd;
        this.theMail = mail;
    }

    @Override
    public void run() {
        // A missing deviceInfo skips the SDK entirely and posts failure code -404.
        if(this.activity.deviceInfo != null) {
            NET_IN_INIT_DEVICE_ACCOUNT initAcInfo = new NET_IN_INIT_DEVICE_ACCOUNT();
            initAcInfo.byInitStatus = this.activity.deviceInfo.byInitStatus;
            initAcInfo.byPwdResetWay = this.activity.deviceInfo.byPwdResetWay;
            System.arraycopy(this.activity.deviceInfo.szMac, 0, initAcInfo.szMac, 0, this.activity.deviceInfo.szMac.length);
            // These copies need each destination array to be at least as long as the source bytes,
            // or arraycopy throws.
            System.arraycopy(this.thePwd.getBytes(), 0, initAcInfo.szPwd, 0, this.thePwd.getBytes().length);
            System.arraycopy("admin".getBytes(), 0, initAcInfo.szUserName, 0, "admin".getBytes().length);
            // With an empty contact string, no contact field is set.
            if(this.theMail.length() != 0) {
                // reset way 1: mail, otherwise cell phone
                if (this.activity.resetWayType == 1) {
                    System.arraycopy(this.theMail.getBytes(), 0, initAcInfo.szMail, 0, this.theMail.getBytes().length);
                } else {
                    System.arraycopy(this.theMail.getBytes(), 0, initAcInfo.szCellPhone, 0, this.theMail.getBytes().length);
                }
            }

            NET_OUT_INIT_DEVICE_ACCOUNT outAcInfo = new NET_OUT_INIT_DEVICE_ACCOUNT();
            // Waits with a 5000 ms limit; the empty output object is filled by the SDK.
            boolean initSuccess = INetSDK.InitDevAccount(initAcInfo, outAcInfo, 5000, null);
            if(initSuccess){
                //初始化成功
                this.activity.initHandler.obtainMessage(1).sendToTarget();
            }else{
                //初始化失败
                Message msg = this.activity.initHandler.obtainMessage(2,
                        Integer.valueOf(INetSDK.GetLastError()));
                this.activity.initHandler.sendMessage(msg);
            }
        } else {
            // The same what 2 message as an SDK failure, so the handler cannot tell -404 apart
            // except by its value.
            Message msg = this.activity.initHandler.obtainMessage(2, Integer.valueOf(-404));
            this.activity.initHandler.sendMessage(msg);
        }
    }
}
