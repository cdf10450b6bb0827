/*
 * Removes one wireless device, identified by serial number, from a logged-in device. It reports 0
 * or the SDK's last error to the listener's onResult2.
 */
package com.mm.device.task;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_CTRL_LOWRATEWPAN_REMOVE;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class RemoveWirelessDeviceTask extends LoginTask {

    private String serialNumber;
    private RemoveDeviceCallback listener;

    public RemoveWirelessDeviceTask(DeviceInfo device, String serialNumber,RemoveDeviceCallback listener){
        this.device =device;
        this.serialNumber = serialNumber;
        this.listener = listener;
    }

    @Override
    protected Integer executeWithHandle(LoginHandle param, String... params) {
            NET_CTRL_LOWRATEWPAN_REMOVE stuIn = new NET_CTRL_LOWRATEWPAN_REMOVE();
            // Copies serialNumber.length() bytes of the default-charset encoding into the start of
            // szSerialNumber. serialNumber must be non-null and szSerialNumber at least that long,
            // or arraycopy throws.
            System.arraycopy(serialNumber.getBytes(),0,stuIn.szSerialNumber,0,serialNumber.length());
            boolean bRemove = INetSDK.ControlDevice(param.handle, 420, stuIn, 10000);
            if(bRemove){
                return 0;
            }
            else{
                return INetSDK.GetLastError();
            }
    }
    /**
     * A null listener drops the result.
     */
    protected void notifyResult(Integer result) {
        if (listener != null)
            listener.onResult2(result);
    }

    @Override
    protected void onPostExecute(Integer object) {
        notifyResult(object);
    }
}
