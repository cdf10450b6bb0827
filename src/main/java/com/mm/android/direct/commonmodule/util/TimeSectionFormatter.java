package com.mm.android.direct.commonmodule.util;

import com.company.NetSDK.CFG_TIME_SECTION;

import java.util.Locale;

/**
 * Utility for formatting time sections
 */
public class TimeSectionFormatter {

    /**
     * Create a time string in format HH:MM:SS-HH:MM:SS
     *
     * @param timeSection The CFG_TIME_SECTION to format
     * @return The formatted string
     */
    public static String formatTimeSection(CFG_TIME_SECTION timeSection) {
        return String.format(Locale.US,
                "%02d:%02d:%02d-%02d:%02d:%02d",
                timeSection.nBeginHour,
                timeSection.nBeginMin,
                timeSection.nBeginSec,
                timeSection.nEndHour,
                timeSection.nEndMin,
                timeSection.nEndSec);
    }
}
