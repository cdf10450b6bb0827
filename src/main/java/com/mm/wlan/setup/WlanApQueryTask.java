/*
 * Asks a device which wireless access points it can see. doInBackground logs in with the given
 * address and credentials, queries access point info for a wildcard SSID, then logs out.
 * onPostExecute passes the code and data to the listener on the UI thread. The code is 0 on
 * success or the SDK's last error.
 */
package com.mm.wlan.setup;

import android.os.AsyncTask;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO_Ex;
import com.company.NetSDK.NET_IN_WLAN_ACCESSPOINT;
import com.company.NetSDK.NET_OUT_WLAN_ACCESSPOINT;

public class WlanApQueryTask extends AsyncTask<String, Integer, Integer> {
    private NET_OUT_WLAN_ACCESSPOINT apInfo;
    private String userName;
    private String password;
    private String address;
    private ApQueryListener listener = null;

    public WlanApQueryTask(ApQueryListener listener, String address, String userName, String password) {
        this.listener = listener;
        this.address = address;
        this.userName = userName;
        this.password = password;
    }

    protected Integer queryAccessPoints(String... params) {
        // get handle
        long handle = INetSDK.LoginEx2(address, 37777, userName, password, 20, null, new NET_DEVICEINFO_Ex(), -1);
        // A failed login returns the SDK error at once; with no handle there is nothing to log
        // out.
        if (handle == 0) {
            return INetSDK.GetLastError();
        }
        // query access points
        NET_IN_WLAN_ACCESSPOINT apInfoIn = new NET_IN_WLAN_ACCESSPOINT();
        // Only the bytes of "*" are copied, into the start of the SSID buffer.
        System.arraycopy("*".getBytes(), 0, apInfoIn.szSSID, 0, "*".getBytes().length);


        NET_OUT_WLAN_ACCESSPOINT apInfoOut = new NET_OUT_WLAN_ACCESSPOINT();
        if (INetSDK.QueryDevInfo(handle, 25, apInfoIn, apInfoOut, null, 10000)) {
            for (int i = 0; i < apInfoOut.nCount; i++) {
                // apInfo is set only when the query succeeds with at least one access point;
                // otherwise the listener receives null.
                apInfo = apInfoOut;
            }
            INetSDK.Logout(handle);
            return 0;
        } else {
            int error = INetSDK.GetLastError();
            INetSDK.Logout(handle);
            return error;
        }
    }

    protected void notifyResult(Integer errorCode) {
        if (listener != null)
            listener.onResult(errorCode, apInfo);
    }

    @Override
    protected Integer doInBackground(String... params) {
        return queryAccessPoints(params);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        notifyResult(integer);
    }
}
