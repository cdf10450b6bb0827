/*
 * View holder that caches the text, icon and divider line views of one BoxSelectAdapter row.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BoxSelectHolder {
    final BoxSelectAdapter adapter;
    TextView text;
    ImageView icon;
    View line;

    BoxSelectHolder(BoxSelectAdapter adapter){
        this.adapter = adapter;
    }
}
