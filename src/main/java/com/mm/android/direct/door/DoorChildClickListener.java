/*
 * Handles clicks on the door side menu. It closes the menu, opens a page chosen by the clicked
 * item's type, then marks that child as selected and redraws the list.
 */
package com.mm.android.direct.door;

import android.view.View;
import android.widget.ExpandableListView;

class DoorChildClickListener implements ExpandableListView.OnChildClickListener {
    final DoorActivity activity;

    DoorChildClickListener(DoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The page comes from the item's type field, not from childPosition, so reordering items
        // does not change which page each one opens.
        int childPos = ((DoorChannelItem) activity.menuAdapter.getChild(groupPosition, childPosition)).type;
        activity.sideMenu.close();

        // Only group 0 maps types to pages: 11 to 14 open pages 1 to 4 (type 13 opens page 3). Any
        // other type or group still closes the menu and selects the child.
        switch (groupPosition) {
            case 0:
                switch (childPos) {
                    case 11:
                        activity.showPage(1, null);
                        break;
                    case 12:
                        activity.showPage(2, null);
                        break;
                    case 13:
                        activity.showPage(3, null);
                        break;
                    case 14:
                        activity.showPage(4, null);
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }

        activity.menuAdapter.selectChild(groupPosition, childPosition);
        activity.menuAdapter.notifyDataSetInvalidated();
        // Returning false reports the click as unhandled, so the list can still apply its own
        // handling.
        return false;
    }
}
