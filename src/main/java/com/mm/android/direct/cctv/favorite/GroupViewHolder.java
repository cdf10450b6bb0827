/*
 * Caches one group row's icon, text, arrow and divider views so GroupListAdapter.getView can
 * rebind a recycled row without new lookups.
 */
package com.mm.android.direct.cctv.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder
{
    final GroupListAdapter adapter;

    GroupViewHolder(GroupListAdapter activity)
    {
        adapter = activity;
    }

    ImageView iconView;
    TextView descView;
    ImageView arrowView;
    View divider;
}
