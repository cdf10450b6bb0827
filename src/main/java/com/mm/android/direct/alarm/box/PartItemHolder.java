/*
 * Keeps a part row's three views so a recycled row needs no new lookups.
 */
package com.mm.android.direct.alarm.box;

import android.widget.ImageView;
import android.widget.TextView;

class PartItemHolder {
    ImageView arrow;
    TextView description;
    ImageView icon;

    PartItemHolder(AlarmPartAdapter adapter) {
    }
}
