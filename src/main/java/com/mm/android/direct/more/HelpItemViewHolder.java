/*
 * Caches the title, description, icon, arrow and divider views of one help list row, along with
 * the adapter passed in.
 */
package com.mm.android.direct.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HelpItemViewHolder
{
    final HelpItemAdapter adapter;
    TextView titleView;
    TextView descView;
    ImageView iconView;
    ImageView arrowView;
    View dividerView;

    HelpItemViewHolder(HelpItemAdapter helpitemadapter)
    {
        adapter = helpitemadapter;
    }
}
