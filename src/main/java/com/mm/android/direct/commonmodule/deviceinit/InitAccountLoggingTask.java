/*
 * Runnable that creates a device's admin account through the NetSDK and reports the outcome to the
 * activity's initHandler. It builds the request from the activity's deviceInfo (init status, reset
 * way, MAC), the given password and the fixed user name "admin". It also puts the mail string into
 * either the mail field or the cell-phone field, chosen by resetWayType. On success the handler
 * gets message what 1. On failure it gets what 2 with the SDK's last error code. It behaves like
 * InitAccountTask but also logs each attempt.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.os.Message;
import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_INIT_DEVICE_ACCOUNT;
import com.company.NetSDK.NET_OUT_INIT_DEVICE_ACCOUNT;

class InitAccountLoggingTask implements Runnable {
    final DeviceInitActivity activity;
    final String thePwd;
    final String theMail;

    InitAccountLoggingTask(DeviceInitActivity a, String pwd, String mail) {
        this.activity = a;
        this.thePwd = pwd;
        this.theMail = mail;
    }

    @Override
    public void run() {
        // Without deviceInfo no request can be built, so the else branch reports what 2 with -404
        // and makes no SDK call.
        if(activity.deviceInfo != null) {
            NET_IN_INIT_DEVICE_ACCOUNT initAcInfo = new NET_IN_INIT_DEVICE_ACCOUNT();
            initAcInfo.byInitStatus = activity.deviceInfo.byInitStatus;
            initAcInfo.byPwdResetWay = activity.deviceInfo.byPwdResetWay;
            // Each copy assumes the target buffer is at least as long as its source; a longer MAC,
            // password or mail throws IndexOutOfBoundsException. getBytes uses the platform
            // default charset.
            System.arraycopy(activity.deviceInfo.szMac, 0, initAcInfo.szMac, 0, activity.deviceInfo.szMac.length);
            System.arraycopy(thePwd.getBytes(), 0, initAcInfo.szPwd, 0, thePwd.getBytes().length);
            System.arraycopy("admin".getBytes(), 0, initAcInfo.szUserName, 0, "admin".getBytes().length);
            // An empty mail string leaves both the mail and the cell-phone fields unfilled.
            if(theMail.length() != 0) {
                // reset way 1: mail, otherwise cell phone
                if (activity.resetWayType == 1) {
                    System.arraycopy(theMail.getBytes(), 0, initAcInfo.szMail, 0, theMail.getBytes().length);
                } else {
                    System.arraycopy(theMail.getBytes(), 0, initAcInfo.szCellPhone, 0, theMail.getBytes().length);
                }
            }
            NET_OUT_INIT_DEVICE_ACCOUNT outAcInfo = new NET_OUT_INIT_DEVICE_ACCOUNT();
            // The SDK call is given a 5000 ms wait limit.
            boolean initSuccess = INetSDK.InitDevAccount(initAcInfo, outAcInfo, 5000, null);
            // Logs the result joined to the last error code, for example "false-" followed by the
            // code.
            Log.i("info", initSuccess+"-" + INetSDK.GetLastError());
            if(initSuccess){
                activity.initHandler.obtainMessage(1).sendToTarget();
            }else{
                //初始化失败
                Message msg = activity.initHandler.obtainMessage(2,
                        Integer.valueOf(INetSDK.GetLastError()));
                activity.initHandler.sendMessage(msg);
            }
        } else {
            Message msg = activity.initHandler.obtainMessage(2, Integer.valueOf(-404));
            activity.initHandler.sendMessage(msg);
        }
    }
}
