/*
 * Receives the single code a reset task reports; 0 means success.
 */
package com.mm.device.task;

public interface AlarmResultCallback {

    /**
     * 任务完成回调
     */
    void onResult(int errCode);
}
