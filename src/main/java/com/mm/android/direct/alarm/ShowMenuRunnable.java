/*
 * Runnable that makes the activity's menuView visible; setVisibility(0) is View.VISIBLE.
 */
package com.mm.android.direct.alarm;

class ShowMenuRunnable
    implements Runnable {
    final AlarmActivity activity;

    ShowMenuRunnable(AlarmActivity alarmactivity)
    {
        activity = alarmactivity;
    }

    @Override
    public void run()
    {
        activity.menuView.setVisibility(0);
    }
}
