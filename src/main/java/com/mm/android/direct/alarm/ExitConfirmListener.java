/*
 * Dialog button handler that first refreshes the activity's current fragment if it implements
 * Refreshable, then calls AlarmActivity.requestExit with true.
 */
package com.mm.android.direct.alarm;

import android.content.DialogInterface;

import com.mm.android.direct.gdmssphone.Refreshable;

class ExitConfirmListener
    implements android.content.DialogInterface.OnClickListener {
    final AlarmActivity activity;

    ExitConfirmListener(AlarmActivity alarmactivity)
    {
        activity = alarmactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Any other fragment type skips the refresh, and the exit request still runs.
        if (activity.currentFragment != null && (activity.currentFragment instanceof Refreshable))
        {
            ((Refreshable)activity.currentFragment).refresh();
        }
        AlarmActivity.requestExit(activity, true);
    }
}
