/*
 * Click handler that calls the owning activity's hideKeyboard, finishes that activity, then asks
 * the runtime for a garbage collection.
 */
package com.mm.android.direct.alarm;

import android.view.View;

class BackClickListener
    implements android.view.View.OnClickListener
{

	final AlarmActivity activity;

	BackClickListener(AlarmActivity alarmactivity)
    {
        activity = alarmactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.hideKeyboard();
        activity.finish();
        System.gc();
    }
}
