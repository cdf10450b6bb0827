/*
 * Group click listener that returns true for every group click, marking it handled so the
 * expandable list never expands or collapses groups on tap.
 */
package com.mm.android.direct.alarm;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final AlarmActivity activity;

    GroupClickBlocker(AlarmActivity alarmactivity)
    {
        activity = alarmactivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView explistview, View view, int i, long l)
    {
        return true;
    }
}
