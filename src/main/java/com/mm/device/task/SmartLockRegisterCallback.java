/*
 * Receives a register-info result of 1 or -1 and the task's output structure.
 */
package com.mm.device.task;

import com.company.NetSDK.NET_OUT_GET_SMART_LOCK_REGISTER_INFO;

public interface SmartLockRegisterCallback {

    void onResult(int result,NET_OUT_GET_SMART_LOCK_REGISTER_INFO mOut);
}
