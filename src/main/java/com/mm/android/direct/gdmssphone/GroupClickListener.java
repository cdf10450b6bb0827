/*
 * Stops menu groups from reacting to taps.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CCTVMainActivity fragment;

    GroupClickListener(CCTVMainActivity fragment) {
        this.fragment = fragment;
    }

    /**
     * Returning true consumes every group click, so tapping a group header never collapses or
     * expands it.
     */
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        return true;
    }
}
