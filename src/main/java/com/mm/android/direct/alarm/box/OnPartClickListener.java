/*
 * Callback that reacts to a tap on one alarm box part.
 */
package com.mm.android.direct.alarm.box;

import com.mm.device.AlarmBoxPart;

public interface OnPartClickListener
{
    /**
     * Receives the part bound to the tapped row.
     */
    void onPartClick(AlarmBoxPart alarmBoxPart);
}
