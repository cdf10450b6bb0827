/*
 * Callback that receives the integer error code once an ExAlarm operation finishes.
 */
package com.mm.alarm.exinput;

public interface ExAlarmCallback {
    void onExAlarmDone(int errorCode);
}
