/*
 * Caches a channel row's two text views so ChannelAdapter.getView skips repeated lookups.
 */
package com.mm.android.direct.cctv.favorite;

import android.widget.TextView;

class ChannelViewHolder
{
    final ChannelAdapter adapter;

    ChannelViewHolder(ChannelAdapter adapter)
    {
        this.adapter=adapter;
    }

    TextView nameView;
    TextView devView;
}
