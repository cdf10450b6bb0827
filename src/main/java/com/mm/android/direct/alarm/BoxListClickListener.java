/*
 * Click handler that opens AlarmboxListActivity from the owning alarm activity with a plain
 * explicit intent, passing no extras and expecting no result back.
 */
package com.mm.android.direct.alarm;

import android.content.Intent;
import android.view.View;

import com.mm.android.direct.alarm.boxmanager.AlarmboxListActivity;

class BoxListClickListener implements android.view.View.OnClickListener {
    final AlarmActivity activity;

    BoxListClickListener(AlarmActivity alarmactivity)
    {
        activity = alarmactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.startActivity(new Intent(activity, AlarmboxListActivity.class));
    }
}
