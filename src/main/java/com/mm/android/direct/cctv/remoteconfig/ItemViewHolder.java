/*
 * Groups the status, channel and id icons and the device and channel name views of one list row,
 * along with the TeleConfigAdapter passed in.
 */
package com.mm.android.direct.cctv.remoteconfig;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    ImageView statusIcon;
    ImageView channelIcon;
    TextView deviceNameView;
    TextView channelNameView;
    ImageView idIcon;
    final TeleConfigAdapter adapter;

    ItemViewHolder(TeleConfigAdapter teleConfigAdapter) {
        this.adapter = teleConfigAdapter;
    }
}
