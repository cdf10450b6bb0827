/*
 * Lists the wireless devices attached to a logged-in device in pages and passes them to the
 * listener with the device id and a code. The devices field keeps the list queryDevices returns,
 * and notifyResult later reads it.
 */
package com.mm.device.task;

import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_GET_WIRELESS_DEVICE_STATE;
import com.company.NetSDK.NET_WIRELESS_DEVICE_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

import java.util.ArrayList;
import java.util.List;

public class WirelessDeviceQueryTask extends LoginTask {

    private List<NET_WIRELESS_DEVICE_INFO> devices;
    private WirelessDeviceCallback listener;

    public WirelessDeviceQueryTask(DeviceInfo device, WirelessDeviceCallback listener){
        this.device = device;
        this.listener = listener;
    }

    /**
     * Each successful QueryDevState call replaces list with entries 0 to nRetQueryNum-1 of that
     * reply, then advances nStartIndex by nQueryNum. With nQueryNum at 20, passes start at 0 and
     * 20 and stop at 40. Returns null if the first call fails.
     */
    private List<NET_WIRELESS_DEVICE_INFO> queryDevices(LoginHandle handle, int nChannel){
        List<NET_WIRELESS_DEVICE_INFO> list = null;
        NET_GET_WIRELESS_DEVICE_STATE msg = new NET_GET_WIRELESS_DEVICE_STATE(40);
        msg.nStartIndex = 0;
        while(INetSDK.QueryDevState(handle.handle, 5497, msg, 10000)){
            list = new ArrayList<NET_WIRELESS_DEVICE_INFO>();
            for(int i=0; i<msg.nRetQueryNum; i++){
                list.add(msg.pstuDeviceInfo[i]);
            }
            msg.nStartIndex += msg.nQueryNum;
            if(msg.nStartIndex >= 40){
                break;
            }
        }
        return list;
    }

    @Override
    protected Integer executeWithHandle(LoginHandle param, String... params) {
        Log.i("info","login ok");
        int result = 20;
        devices = queryDevices(param, result);
        // Null means no query succeeded, so the SDK error is returned; a later failed page still
        // yields 0.
        if(devices == null) {
            return INetSDK.GetLastError();
        }

        return 0;
    }
    protected void notifyResult(Integer result) {
        if (listener != null)
            listener.onResult(result, device.getId(),devices);
    }

    @Override
    protected void onPostExecute(Integer object) {
        notifyResult(object);
    }
}
