/*
 * View side driven by PlaybackTimeController: shows and sets the start and end times, refreshes,
 * and hears range changes.
 */
package com.mm.android.direct.cctv.listener;

import java.util.Date;

public interface PlaybackView {

    public abstract void refreshView();

    public abstract void showStartTime(Date date);

    public abstract void notifyRangeChanged();

    public abstract void showEndTime(Date date);

    public abstract void setStartTimeView(Date date);

    public abstract void setEndTimeView(Date date);
}
