/*
 * Empty package-private class that declares no members and has no behavior.
 */
package com.mm.alarm.exinput;

class ExAlarmStub {
}
