/*
 * Holds the views of one event row, kept as the row's tag, so recycled rows skip repeated view
 * lookups.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class EventViewHolder {
    TextView typeView;
    TextView channelView;
    TextView timeView;
    ImageView alarmView;
    ImageView iconView;
    View divider;
    final EventMessageAdapter owner;

    EventViewHolder(EventMessageAdapter adapter) {
        owner = adapter;
    }
}
