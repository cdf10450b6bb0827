/*
 * Callback for setting trigger modes: error code and the mode controls.
 */
package com.mm.logic.module.alarmoutput;

import com.company.NetSDK.TRIGGER_MODE_CONTROL;

public interface TriggerModeSetListener {
	void onTriggerModeSet(int errno, TRIGGER_MODE_CONTROL[] triggerModeControls);
}
