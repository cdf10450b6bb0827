package com.mm.wlan.setup;

import com.company.NetSDK.NET_OUT_WLAN_ACCESSPOINT;

public interface ApQueryListener {

    /**
     * @param errorCode errorCode = 0表示查询成功
     * @param apInfo    ap hot information
     */
    public void onResult(int errorCode, NET_OUT_WLAN_ACCESSPOINT apInfo);
}
