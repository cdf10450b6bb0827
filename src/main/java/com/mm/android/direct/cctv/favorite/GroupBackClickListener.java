/*
 * Back-button handler for FavoriteGroupChannelActivity. It always reports RESULT_OK to the caller
 * and then finishes the activity.
 */
package com.mm.android.direct.cctv.favorite;

import android.app.Activity;
import android.view.View;

class GroupBackClickListener implements View.OnClickListener
{
    final FavoriteGroupChannelActivity activity;

    GroupBackClickListener(FavoriteGroupChannelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
