/*
 * Caches a channel row's name text view so recycled rows skip the lookup.
 */
package com.mm.android.clouddisk;

import android.widget.TextView;

class ChannelItemHolder {
    TextView nameView;
    final ChannelAdapter adapter;
    ChannelItemHolder(ChannelAdapter adapter) {
        this.adapter = adapter;
    }
}
