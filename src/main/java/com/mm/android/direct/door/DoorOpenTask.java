/*
 * Background task that logs in to a device, then sends it an access-open control command for one
 * channel. doInBackground calls controlDoor, and onPostExecute passes the Integer result on the UI
 * thread to notifyResult, which forwards it to the OpenResultListener if one is set. onCancelled
 * only logs. A result of 0 means the command succeeded; otherwise it is the login error code or
 * the SDK's last error.
 */
package com.mm.android.direct.door;

import android.os.AsyncTask;
import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_CTRL_ACCESS_OPEN;
import com.mm.Component.Login.LoginHandle;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.ExtendedDeviceInfo;

public class DoorOpenTask extends AsyncTask {
    private ExtendedDeviceInfo device;
    private OpenResultListener listener;
    private int channel;

    public DoorOpenTask(ExtendedDeviceInfo deviceInfo, int channelNum, OpenResultListener listener) {
        device = deviceInfo;
        this.listener = listener;
        channel = channelNum;
    }

    protected Integer controlDoor(String... params) {
        LoginHandle loginHandle = DeviceLoginManager.getInstance().loginDevice(device);
        // A zero handle means login failed, so the login error code is returned and no command is
        // sent.
        if (0 == loginHandle.handle) {
            return loginHandle.errorCode;
        }
        NET_CTRL_ACCESS_OPEN obj = new NET_CTRL_ACCESS_OPEN();
        obj.nChannelID = this.channel;
        obj.szTargetID = null;
        // Command 254 is sent with a wait value of 5000; a false return is replaced by
        // INetSDK.GetLastError() below.
        boolean ret = INetSDK.ControlDevice(loginHandle.handle, 254, obj, 5000);
        return (ret) ? 0 : INetSDK.GetLastError();
    }

    protected void logCancel(Integer result) {
        Log.d("apptest", "cannel");
    }

    protected void notifyResult(Integer result) {
        if (listener != null) {
            this.listener.onOpenResult(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return controlDoor((String[]) objects);
    }


    @Override
    protected void onCancelled(Object result) {
        logCancel((Integer) result);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyResult((Integer) result);
    }
}
