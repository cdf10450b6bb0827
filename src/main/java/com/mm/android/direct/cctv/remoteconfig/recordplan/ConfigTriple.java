/*
 * Groups three TimeRange values set by the constructor; the fields are package-visible and
 * non-final, so they can be reassigned later.
 */
package com.mm.android.direct.cctv.remoteconfig.recordplan;

import com.mm.android.direct.cctv.remoteconfig.model.TimeRange;

/**
 * 录像计划中，可以配有三种时间段。
 */
class ConfigTriple {
    TimeRange first, second, third;

    public ConfigTriple(TimeRange first, TimeRange second, TimeRange third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
