/*
 * Groups an icon, description text, arrow image and line view with the KeyDisplayActivity passed
 * at construction.
 */
package com.mm.android.direct.alarm.part;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView icon;
    TextView desc;
    ImageView arrow;
    View line;

    final KeyDisplayActivity activity;

    ViewHolder(KeyDisplayActivity keydisplayactivity) {
        super();
        this.activity = keydisplayactivity;
    }
}
