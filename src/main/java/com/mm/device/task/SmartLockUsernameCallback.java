/*
 * Receives 1 or -1 plus the name, ID and serial that were set.
 */
package com.mm.device.task;

public interface SmartLockUsernameCallback {


    void onResult(int result,String userName,String userId,String serialNumber);
}
