/*
 * Receives a subscribe result code plus the userData object given to the task.
 */
package com.mm.device.task;

public interface AlarmSubscribeCallback {

    /**
     * 任务完成回调
     */
    void onResult(int errCode, Object userData);
}
