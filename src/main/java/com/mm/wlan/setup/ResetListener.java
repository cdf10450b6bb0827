package com.mm.wlan.setup;

public interface ResetListener {

    /**
     * @param errorCode errorCode = 1 表示成功
     * @param message   错误信息
     */
    public void onResult(int errorCode, String message);
}
