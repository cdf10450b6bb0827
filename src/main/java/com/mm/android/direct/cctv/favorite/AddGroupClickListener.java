/*
 * Click handler for the title bar's right image; each click asks the fragment to open the dialog
 * with type 5.
 */
package com.mm.android.direct.cctv.favorite;

import android.view.View;

class AddGroupClickListener implements View.OnClickListener
{
    final FavoriteListFragment fragment;

    AddGroupClickListener(FavoriteListFragment activity)
    {
        fragment = activity;
    }

    @Override
    public void onClick(View view)
    {
        fragment.openDialog(5);
    }
}
