package com.mm.android.direct.commonmodule.widget;

/**
 * 一个布尔值的回调
 * Callback for notification of a single boolean value.
 */
public interface BooleanCallback {
    /**
     * 返回布尔值
     * @param value - the value
     */
    void onChanged(boolean value);
    
}
