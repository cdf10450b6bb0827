/*
 * Child click handler for the side menu's expandable list: it closes the side menu, switches page
 * for recognised entries, then marks the clicked child as selected and redraws the list.
 */
package com.mm.android.direct.alarm;

import android.view.View;
import android.widget.ExpandableListView;

class MenuChildClickListener implements ExpandableListView.OnChildClickListener {
    final AlarmActivity activity;

    MenuChildClickListener(AlarmActivity alarmactivity)
    {
        activity = alarmactivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView explistview, View view, int i, int j, long l)
    {
        // The page choice uses the child item's own id, not its position.
        int k = ((MenuItem)activity.menuAdapter.getChild(i, j)).id;
        activity.sideMenu.closeMenu();
        // Only group 0 maps to pages: ids 21 to 24 select pages 1 to 4 (id 23 gives page 3); other
        // ids or groups only change the selection.
        switch (i)
        {
            case 0:
                switch (k)
                {
                    case 21:
                        activity.switchPage(1, null);
                        break;
                    case 22:
                        activity.switchPage(2, null);
                        break;
                    case 23:
                        activity.switchPage(3, null);
                        break;
                    case 24:
                        activity.switchPage(4, null);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        activity.menuAdapter.setSelection(i, j);
        activity.menuAdapter.notifyDataSetInvalidated();
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
