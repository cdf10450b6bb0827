package com.mm.wlan.setup;

public interface WlanConfigListener {
    /**
     * @param errorCode errorCode = 1 表设备给了应答
     */

    public void onResult(int errorCode);
}
