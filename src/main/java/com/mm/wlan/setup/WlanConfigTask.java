/*
 * Sends a chosen Wi-Fi network to a device. doInBackground logs in, fills one SDKDEV_WLAN_INFO
 * from the selected access point and key, sends it with SetDevConfig and logs out. onPostExecute
 * then reports to the listener on the UI thread. toDeviceEncryption turns the access point's auth
 * mode and algorithm pair into the encryption value the device receives. The task returns 1 when
 * SetDevConfig succeeds and -1 otherwise.
 */
package com.mm.wlan.setup;

import android.os.AsyncTask;
import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO_Ex;
import com.company.NetSDK.NET_WLAN_ACCESSPOINT_INFO;
import com.company.NetSDK.SDKDEV_WLAN_INFO;

public class WlanConfigTask extends AsyncTask<String, Integer, Integer> {

    private NET_WLAN_ACCESSPOINT_INFO apInfo;
    private String userName, password, address, wifiKey;
    private WlanConfigListener listener = null;

    public WlanConfigTask(WlanConfigListener listener, String address, String userName, String password, NET_WLAN_ACCESSPOINT_INFO apInfo, String wifiKey) {
        this.listener = listener;
        this.address = address;
        this.userName = userName;
        this.password = password;
        this.apInfo = apInfo;
        this.wifiKey = wifiKey;
    }

    // Maps the access point's auth mode and encryption algorithm to the device's encryption type;
    // combinations not listed keep the encryption algorithm value
    private int toDeviceEncryption(int nAuthMode, int nEncrAlgr) {
        // Starting from the algorithm lets unmatched pairs pass through unchanged: algorithm 5
        // with any mode gives 5, and algorithm 0 with mode 1 gives 0.
        int deviceEncryption = nEncrAlgr;
        switch (nEncrAlgr) {
            case 0:
                if (nAuthMode == 0)
                    deviceEncryption = 1;
                break;
            case 1:
                if (nAuthMode == 0)
                    deviceEncryption = 2;
                else if (nAuthMode == 1)
                    deviceEncryption = 3;
                break;
            case 2:
                // Modes 2 and 4 are offset by 2, so algorithm 2 with mode 2 gives 4 and with mode
                // 4 gives 6.
                if (nAuthMode == 2 || nAuthMode == 4)
                    deviceEncryption = nAuthMode + 2;
                else if (nAuthMode == 3 || nAuthMode == 5 || nAuthMode == 7)
                    deviceEncryption = 4;
                else if (nAuthMode == 8)
                    deviceEncryption = 4;
                break;
            case 3:
                // Here the offset is 6: mode 2 gives 8, mode 4 gives 10, and mode 8 also gives 8.
                if (nAuthMode == 2 || nAuthMode == 4)
                    deviceEncryption = nAuthMode + 6;
                else if (nAuthMode == 3 || nAuthMode == 5 || nAuthMode == 7)
                    deviceEncryption = 5;
                else if (nAuthMode == 8)
                    deviceEncryption = 8;
                break;
            case 4:
                if (nAuthMode == 2 || nAuthMode == 4)
                    deviceEncryption = nAuthMode + 2;
                else if (nAuthMode == 3 || nAuthMode == 5 || nAuthMode == 7)
                    deviceEncryption = 5;
                else if (nAuthMode == 8)
                    deviceEncryption = 4;
                break;
        }
        return deviceEncryption;
    }

    protected Integer applyWlanConfig(String... params) {
        // get handle
        long handle = INetSDK.LoginEx2(address, 37777, userName, password, 20, null, new NET_DEVICEINFO_Ex(), -1);
        if (handle == 0) {
            Log.i("nxw_loginerror1", INetSDK.GetLastError() + "");
        }

        // The configuration is passed to SetDevConfig as a one-element array.
        SDKDEV_WLAN_INFO[] wlanInfo = {new SDKDEV_WLAN_INFO()};
        int deviceEncryption = toDeviceEncryption(apInfo.nAuthMode, apInfo.nEncrAlgr);
        wlanInfo[0].nEncryption = deviceEncryption;
        wlanInfo[0].byConnectedFlag = 1;
        // New fixed-size buffers start zeroed, so an SSID or key shorter than its buffer is
        // followed by zero bytes.
        wlanInfo[0].szSSID = new byte[36];
        wlanInfo[0].szKeys[0] = new byte[32];
        wlanInfo[0].szKeys[1] = new byte[32];
        wlanInfo[0].szKeys[2] = new byte[32];
        wlanInfo[0].szKeys[3] = new byte[32];
        wlanInfo[0].szWPAKeys = new byte[128];

        System.arraycopy(apInfo.szSSID, 0, wlanInfo[0].szSSID, 0, apInfo.szSSID.length);
        // The key is cut to 32 bytes for the first key slot, and the other three slots stay
        // zeroed. The same key is then copied into the WPA key buffer.
        System.arraycopy(wifiKey.getBytes(), 0, wlanInfo[0].szKeys[0], 0, Math.min(wifiKey.getBytes().length, wlanInfo[0].szKeys[0].length));
        System.arraycopy(wifiKey.getBytes(), 0, wlanInfo[0].szWPAKeys, 0, wifiKey.getBytes().length);

        boolean addResult = INetSDK.SetDevConfig(handle, 21, -1, wlanInfo, 5000);
        // Logout happens only when login returned a handle. The SetDevConfig result is saved
        // first, so it is still available after logging out.
        if (handle != 0) {
            INetSDK.Logout(handle);
        }

        if (addResult) {
            return 1;//设备保存配置成功 ret == 1 设备保存配置成功
        } else {
            return -1;//SDK操作失败
        }
    }

    protected void notifyResult(Integer errorCode) {
        if (listener != null)
            listener.onResult(errorCode);
    }

    @Override
    protected Integer doInBackground(String... params) {
        return applyWlanConfig(params);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        notifyResult(integer);
    }
}
