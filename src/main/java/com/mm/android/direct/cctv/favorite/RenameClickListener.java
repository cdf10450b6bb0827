/*
 * Handles the popup's rename button by opening the fragment's dialog with type 6, unless
 * CommonUtils2.isFastClick() returns true.
 */
package com.mm.android.direct.cctv.favorite;

import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;

class RenameClickListener implements View.OnClickListener
{
    final FavoriteListFragment fragment;

    RenameClickListener(FavoriteListFragment activity)
    {
        fragment = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        if (!CommonUtils2.isFastClick()) {
            fragment.openDialog(6);
        }
    }
}
