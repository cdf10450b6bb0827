/*
 * Pairs an alarm message with an optional channel name; the adapter uses a null name to fall back
 * to a numbered channel label.
 */
package com.mm.android.direct.alarm.eventmanager;

import com.mm.device.Message2;

public class EventInfo {
    private Message2 alarmEvent;
    private String channelName;

    public Message2 getAlarmEvent() {
        return alarmEvent;
    }

    public void setAlarmEvent(Message2 alarmEvent) {
        this.alarmEvent = alarmEvent;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

}
