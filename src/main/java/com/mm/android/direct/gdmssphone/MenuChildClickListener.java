package com.mm.android.direct.gdmssphone;

import android.view.View;
import android.widget.ExpandableListView;

class MenuChildClickListener implements ExpandableListView.OnChildClickListener {
    final CCTVMainActivity activity;

    MenuChildClickListener(CCTVMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        activity.sideMenu.closeMenu();
        activity.groupId = groupPosition;
        activity.itemPosition = childPosition;
        MenuChildItem item = (MenuChildItem) activity.menuAdapter.getChild(groupPosition, childPosition);
        activity.dispatchMenuSelect(groupPosition, item.id);
        return false;
    }
}
