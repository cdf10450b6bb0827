package com.mm.android.direct.commonmodule.widget;

/**
 * 一个整型值的回调
 * A callback for notification of a single integer value.
 */
public interface ValueCallback {
    /**
     * 返回整型值
     * @param value - the value
     */
    void onValue(int value);
}
