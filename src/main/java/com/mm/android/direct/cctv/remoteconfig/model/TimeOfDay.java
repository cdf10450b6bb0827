/*
 * Holds a time of day as hour, minute and second; toSeconds folds these into one count of seconds,
 * so 1:30:15 gives 3600 + 1800 + 15 = 5415.
 */
package com.mm.android.direct.cctv.remoteconfig.model;

public class TimeOfDay {
    int hour;
    int minute;
    int second;

    public TimeOfDay(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public long toSeconds() {
        return this.hour * 3600L + this.minute * 60 + this.second;
    }
}
