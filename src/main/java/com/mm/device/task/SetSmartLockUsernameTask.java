/*
 * Sets the user name, user ID and type on a smart lock identified by serial number, through a
 * logged-in device. Unlike the alarm and removal tasks it reports 1 for success and -1 for
 * failure, and logs the SDK error instead of returning it. The listener also gets back the three
 * strings given at construction.
 */
package com.mm.device.task;

import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_SET_SMART_LOCK_USERNAME;
import com.company.NetSDK.NET_OUT_SET_SMART_LOCK_USERNAME;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class SetSmartLockUsernameTask extends LoginTask {

    private String serialNumber;
    private String userName,userId;
    private SmartLockUsernameCallback listener;
    private int type;


    public SetSmartLockUsernameTask(DeviceInfo device, SmartLockUsernameCallback listener,String inSerialNumber,String username,String id,int type){

        this.device = device;
        this.listener = listener;
        this.serialNumber = inSerialNumber;
        this.userName = username;
        this.userId = id;
        this.type = type;

    }

    @Override
    protected Integer executeWithHandle(LoginHandle loginHandle, String... strings) {

        NET_IN_SET_SMART_LOCK_USERNAME nIn =new NET_IN_SET_SMART_LOCK_USERNAME();
        // Each string is copied in full, at its byte length, into the start of a fixed array. None
        // may be null, and each must fit its array or arraycopy throws.
        System.arraycopy(userName.getBytes(), 0, nIn.szName, 0, userName.getBytes().length);
        System.arraycopy(serialNumber.getBytes(), 0, nIn.szSerialNumber, 0, serialNumber.getBytes().length);
        nIn.emType = type;
        System.arraycopy(userId.getBytes(), 0, nIn.szUserID, 0, userId.getBytes().length);

        NET_OUT_SET_SMART_LOCK_USERNAME nOut = new NET_OUT_SET_SMART_LOCK_USERNAME();
        boolean bRet = INetSDK.SetSmartLockUsername(loginHandle.handle,nIn,nOut,3000);
        if(bRet){
            Log.i("nxw_lock_result","SetSmartLockUsername ok..");
            return 1;
        } else{
            // Masking with 0x7fffffff clears the sign bit, so an error value of 0x80000005 is
            // logged as 5.
            Log.i("nxw_lock_result","SetSmartLockUsername failed:" + (INetSDK.GetLastError() & 0x7fffffff));
            return -1;
        }

    }

    protected void notifyResult(Integer result) {
        if (listener != null)
            listener.onResult(result,userName,userId,serialNumber);
    }

    @Override
    protected void onPostExecute(Integer object) {
        notifyResult(object);
    }
}
