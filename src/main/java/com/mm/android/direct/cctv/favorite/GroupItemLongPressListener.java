/*
 * Long-press handler for the group list that stores the pressed group as the fragment's
 * selectedGroup and shows the rename/delete popup at the bottom.
 */
package com.mm.android.direct.cctv.favorite;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class GroupItemLongPressListener implements AdapterView.OnItemLongClickListener
{
    final FavoriteListFragment fragment;

    GroupItemLongPressListener(FavoriteListFragment activity)
    {
        fragment = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View paramView, int paramInt, long paramLong)
    {
        this.fragment.selectedGroup = ((com.mm.device.ChannelGroup)this.fragment.adapter.getItem(paramInt));
        // selectedGroup is set first because the popup's buttons act on it.
        this.fragment.popup.showAtLocation(paramView, Gravity.BOTTOM, 0, 0);
        return true;
    }
}
