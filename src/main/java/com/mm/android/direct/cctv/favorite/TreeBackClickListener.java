/*
 * Back handler for the tree screen: it sets result code 0 (RESULT_CANCELED), releases the screen's
 * data, then finishes the activity.
 */
package com.mm.android.direct.cctv.favorite;

import android.view.View;

class TreeBackClickListener implements View.OnClickListener
{
    final FavoriteTreeActivity activity;

    TreeBackClickListener(FavoriteTreeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        activity.setResult(0);
        activity.releaseData();
        activity.finish();
    }
}
