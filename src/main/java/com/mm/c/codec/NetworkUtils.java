/*
 * Reports connectivity from ConnectivityManager's per-type network info: the general check accepts
 * mobile or Wi-Fi that is connected or connecting, while the Wi-Fi check needs a finished
 * connection.
 */
package com.mm.c.codec;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    /**
     * description:判断网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State mobile = null;
        // Type 0 is TYPE_MOBILE; getNetworkInfo returns null for a type the device does not
        // support.
        if (connect.getNetworkInfo(0) != null) {
            mobile = connect.getNetworkInfo(0).getState();
        }
        // Type 1 is TYPE_WIFI; its state decides only when mobile is absent or neither connected
        // nor connecting.
        NetworkInfo.State wifi = connect.getNetworkInfo(1).getState();
        if (mobile == null || !(mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING)) {
            return wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING;
        } else {
            return true;
        }
    }

    /**
     * description:判断wifi是否已连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // CONNECTING does not count here, unlike in isNetworkConnected.
        return connect.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED;
    }
}
