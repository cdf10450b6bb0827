/*
 * Pairs a start and an end TimeOfDay; the constructor takes start first, even though the fields
 * declare end first.
 */
package com.mm.android.direct.cctv.remoteconfig.model;

public class TimeRange {
    public TimeOfDay end;
    public TimeOfDay start;

    public TimeRange(TimeOfDay timeOfDay, TimeOfDay timeOfDay2) {
        this.start = timeOfDay;
        this.end = timeOfDay2;
    }
}
