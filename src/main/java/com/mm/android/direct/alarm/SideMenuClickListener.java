/*
 * Click handler that delegates to the owning activity's showSideMenu, ignoring which view was
 * clicked.
 */
package com.mm.android.direct.alarm;

import android.view.View;

class SideMenuClickListener implements android.view.View.OnClickListener {
    final AlarmActivity activity;

    SideMenuClickListener(AlarmActivity alarmactivity)
    {
        activity = alarmactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showSideMenu();
    }
}
