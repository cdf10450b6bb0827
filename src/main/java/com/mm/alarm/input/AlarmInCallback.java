/*
 * Callback that receives the integer error code once an AlarmIn operation finishes.
 */
package com.mm.alarm.input;

public interface AlarmInCallback {
    void onAlarmInDone(int errorCode);
}
