/*
 * Opens FavoriteTreeActivity for the current group, passing its id and name, and waits for a
 * result with request code 1. The activity's group must be loaded before any click, since its name
 * is read here.
 */
package com.mm.android.direct.cctv.favorite;

import android.content.Intent;
import android.view.View;

class OpenTreeClickListener implements View.OnClickListener
{
    final FavoriteGroupChannelActivity activity;

    OpenTreeClickListener(FavoriteGroupChannelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        Intent localIntent = new Intent();
        localIntent.putExtra("groupId", activity.groupId);
        localIntent.putExtra("groupName", activity.group.getName());
        localIntent.setClass(activity, FavoriteTreeActivity.class);
        activity.startActivityForResult(localIntent, 1);
    }
}
