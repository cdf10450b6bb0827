/*
 * Receives PlaybackTimeController's range-error string resource ids and each new start or end
 * time.
 */
package com.mm.android.direct.cctv.listener;

import java.util.Date;

public interface PlaybackErrorListener {

    public abstract void onError(int i);

    public abstract void onEndTimeChanged(Date date);

    public abstract void onStartTimeChanged(Date date);

}
