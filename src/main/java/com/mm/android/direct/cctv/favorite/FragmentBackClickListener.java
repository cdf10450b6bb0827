/*
 * Back handler for the title bar's left image, passing the fragment to
 * CommonUtils2.refreshFragmentActivity on each click.
 */
package com.mm.android.direct.cctv.favorite;

import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;

class FragmentBackClickListener implements View.OnClickListener
{
    final FavoriteListFragment fragment;

    FragmentBackClickListener(FavoriteListFragment activity)
    {
        fragment = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        CommonUtils2.refreshFragmentActivity(fragment);
    }
}
