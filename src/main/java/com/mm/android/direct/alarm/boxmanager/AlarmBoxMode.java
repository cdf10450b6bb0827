/*
 * Lists the three modes: OUTSIDE, HOME and CUSTOM.
 */
package com.mm.android.direct.alarm.boxmanager;

public enum AlarmBoxMode {

	OUTSIDE, HOME, CUSTOM

}
