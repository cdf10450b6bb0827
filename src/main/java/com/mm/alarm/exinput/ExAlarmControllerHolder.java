/*
 * Holds the shared ExAlarmController, created when this holder class is first loaded.
 */
package com.mm.alarm.exinput;

class ExAlarmControllerHolder {
    static final ExAlarmController instance = new ExAlarmController();
}
