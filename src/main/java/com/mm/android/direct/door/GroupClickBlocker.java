/*
 * Group click handler that returns true for every group. That marks each click as handled, so
 * tapping a group never expands or collapses it.
 */
package com.mm.android.direct.door;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {

    final DoorActivity activity;

    GroupClickBlocker(DoorActivity doorActivity) {
        activity = doorActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
