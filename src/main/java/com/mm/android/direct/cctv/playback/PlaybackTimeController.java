/*
 * Holds a playback start and end time, passes each change to an error listener and a page view,
 * and checks the range before use. updateStartTime and updateEndTime report the new time and
 * signal a range change. applyStartTime and applyEndTime push values into the page's time views
 * and refresh it. validatePlaybackRange needs both times set first.
 */
package com.mm.android.direct.cctv.playback;

import com.mm.android.direct.cctv.listener.BaseListener;
import com.mm.android.direct.cctv.listener.PlaybackErrorListener;
import com.mm.android.direct.cctv.listener.PlaybackView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.c.codec.NetTimeUtil;

import java.util.Date;

public class PlaybackTimeController {

    private Date startTime;
    private Date endTime;
    private PlaybackErrorListener errorListener;
    private PlaybackView pageListener;
    private BaseListener baseListener;

    public PlaybackTimeController() {
    }

    public Date getStartTime() {
        return this.startTime;
    }

    /**
     * 1 shows the start time and any other value shows the end time; nothing happens without a
     * page listener.
     */
    public void notifyTimeChanged(int i) {
        if (this.pageListener != null) {
            if (i == 1) {
                this.pageListener.showStartTime((startTime));
            } else {
                this.pageListener.showEndTime((endTime));
            }
        }
    }

    public void setBaseListener(BaseListener baseListener) {
        this.baseListener = baseListener;
    }

    public void setPageListener(PlaybackView pageListener) {
        this.pageListener = pageListener;
    }

    public void setErrorListener(PlaybackErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Stores the given reference as is and notifies no listener, unlike updateStartTime.
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void updateStartTime(Date date, String s) {
        startTime = NetTimeUtil.copyDate(date);
        if (errorListener != null) {
            errorListener.onStartTimeChanged(startTime);
        }
        if (pageListener != null) {
            pageListener.notifyRangeChanged();
        }
    }

    /**
     * Returns false and reports a string id in three cases: start is not before end, picture mode
     * ("playpitcure") spans more than 600 s, or any other mode spans more than 259200 s (3 days).
     * Spans are compared in whole seconds after integer division. For example, 10:00:00 to
     * 10:15:00 is 900 s, which is rejected in picture mode and accepted otherwise.
     */
    public boolean validatePlaybackRange(String s) {
        boolean flag;
        int errorRes;
        if ("playpitcure".equals(s)) {
            flag = true;
        } else {
            flag = false;
        }
        if (startTime.compareTo(endTime) >= 0) {
            errorRes = R.string.playback_time_invalid;
        } else if (flag) {
            if ((endTime.getTime() - startTime.getTime()) / 1000L > 600L) {
                errorRes = R.string.pb_picture_time_invalid;
            } else {
                errorRes = 0;
            }
        } else if (!flag && (endTime.getTime() - startTime.getTime()) / 1000L > 259200L) {
            errorRes = R.string.playback_time_too_long;
        } else {
            errorRes = 0;
        }
        if (errorRes != 0) {
            if (errorListener != null) {
                errorListener.onError(errorRes);
            }
            return false;
        } else {
            return true;
        }
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date date) {
        endTime = date;
    }

    public void updateEndTime(Date date, String s) {
        endTime = NetTimeUtil.copyDate(date);
        if (errorListener != null) {
            errorListener.onEndTimeChanged(endTime);
        }
        if (pageListener != null) {
            pageListener.notifyRangeChanged();
        }
    }

    public void applyStartTime(Date date) {
        startTime = NetTimeUtil.copyDate(date);
        if (errorListener != null) {
            errorListener.onStartTimeChanged(startTime);
        }
        if (pageListener != null) {
            pageListener.setStartTimeView(startTime);
            pageListener.refreshView();
        }
    }

    /**
     * Unlike applyStartTime, this stores nothing in endTime and doesn't tell the error listener;
     * only the page view gets the date.
     */
    public void applyEndTime(Date date) {
        if (pageListener != null) {
            pageListener.setEndTimeView(NetTimeUtil.copyDate(date));
            pageListener.refreshView();
        }
    }
}
