/*
 * Holds the shared ExAlarmExecutor, created when this holder class is first loaded.
 */
package com.mm.alarm.exinput;

class ExAlarmExecutorHolder {
    static final ExAlarmExecutor instance = new ExAlarmExecutor();
}
