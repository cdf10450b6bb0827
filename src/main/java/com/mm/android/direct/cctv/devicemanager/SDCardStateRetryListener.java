/*
 * On retry, shows a wait progress dialog and then starts a DiskFormatTask for the activity's
 * device, with the activity as the second argument. When no device is set, the click does nothing.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

import com.mm.android.direct.evoplusLite.R;
import com.mm.disk.DiskFormatTask;

class SDCardStateRetryListener implements DialogInterface.OnClickListener {
    final SDCardStateActivity activity;

    SDCardStateRetryListener(SDCardStateActivity cardStateActivity) {
        super();
        activity = cardStateActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.device != null) {
            activity.showProgress(R.string.common_msg_wait, false);
            (new DiskFormatTask(activity.device, activity)).execute(new String[0]);
        }
    }
}
