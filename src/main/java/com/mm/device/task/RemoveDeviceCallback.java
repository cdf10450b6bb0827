/*
 * Receives the code from removing a wireless device; 0 means success.
 */
package com.mm.device.task;

public interface RemoveDeviceCallback {

    /**
     * 任务完成回调
     */
    void onResult2(int errCode);
}
