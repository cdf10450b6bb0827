/*
 * Reads smart lock registration records for one serial number from a logged-in device, starting at
 * offset 0. executeWithHandle fills the mOut field, and notifyResult hands that same object to the
 * listener. The code is 1 on success and -1 on failure.
 */
package com.mm.device.task;

import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_GET_SMART_LOCK_REGISTER_INFO;
import com.company.NetSDK.NET_OUT_GET_SMART_LOCK_REGISTER_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class SmartLockRegisterInfoTask extends LoginTask {

    private String serialNumber = null;
    private SmartLockRegisterCallback listener;
    /**
     * Null until executeWithHandle runs. It is created before the SDK call, so the listener
     * receives it even when the call fails.
     */
    private NET_OUT_GET_SMART_LOCK_REGISTER_INFO mOut;

    public SmartLockRegisterInfoTask(DeviceInfo device, SmartLockRegisterCallback listener, String serialNumber) {
        this.device = device;
        this.listener = listener;
        this.serialNumber = serialNumber;
    }

    @Override
    protected Integer executeWithHandle(LoginHandle param, String... params) {


        NET_IN_GET_SMART_LOCK_REGISTER_INFO in = new NET_IN_GET_SMART_LOCK_REGISTER_INFO();
        in.nOffset = 0;
        System.arraycopy(serialNumber.getBytes(), 0, in.szSerialNumber, 0, serialNumber.getBytes().length);

        mOut = new NET_OUT_GET_SMART_LOCK_REGISTER_INFO();
        boolean bRet = INetSDK.GetSmartLockRegisterInfo(param.handle, in, mOut, 5000);

        if(bRet)
        {
            // This block only logs. The loops below walk the whole stuRegisterInfo array, not just
            // nReturnCount entries, writing each name and then each emType followed by "  ;".
            Log.i("nxw_smart_lock1","GetSmartLockRegisterInfo returnCount:"+mOut.nReturnCount +";totalCount:" + mOut.nTotalCount);

            String str = "";
            for(int i=0; i<mOut.stuRegisterInfo.length; i++)
            {
                str = str + new String(mOut.stuRegisterInfo[i].szName) + "  ;";
            }
            Log.i("nxw_smart_lock2",str);

            str = "";
            for(int i=0; i<mOut.stuRegisterInfo.length; i++)
            {
                str = str + new String(mOut.stuRegisterInfo[i].emType+"") + "  ;";
            }
            Log.i("nxw_smart_lock22",str);


            return 1;
        }
        else{
            // The logged code has its sign bit cleared by the mask.
            Log.i("nxw_smart_lock3","GetSmartLockRegisterInfo failed:" + (INetSDK.GetLastError() & 0x7fffffff));
            return -1;
        }
    }

    protected void notifyResult(Integer result) {
        if (listener != null)
            listener.onResult(result,mOut);
    }

    @Override
    protected void onPostExecute(Integer object) {
        notifyResult(object);
    }


}
