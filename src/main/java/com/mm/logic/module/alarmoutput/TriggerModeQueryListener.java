/*
 * Callback for a trigger mode query: error code, device id, modes.
 */
package com.mm.logic.module.alarmoutput;

import com.company.NetSDK.TRIGGER_MODE_CONTROL;

public interface TriggerModeQueryListener {
    void onTriggerModeQueried(int errno, int deviceId, TRIGGER_MODE_CONTROL[] triggerModes);
}
