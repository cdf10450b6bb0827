/*
 * Opens FavoriteGroupChannelActivity for the tapped group and passes the group's id as an extra.
 */
package com.mm.android.direct.cctv.favorite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mm.device.ChannelGroup;

class GroupItemClickListener implements AdapterView.OnItemClickListener
{
    final FavoriteListFragment fragment;

    GroupItemClickListener(FavoriteListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View paramView, int paramInt, long paramLong)
    {
        Intent localIntent = new Intent();
        // The extra key is spelled "gruopId", so the receiving screen must read that exact key.
        localIntent.putExtra("gruopId", ((ChannelGroup)fragment.adapter.getItem(paramInt)).getId());
        localIntent.setClass(fragment.activity, FavoriteGroupChannelActivity.class);
        // Request code 1 is not matched in onActivityResult, so returning from this screen does
        // not reload the groups.
        fragment.startActivityForResult(localIntent, 1);
    }
}
