/*
 * View holder that caches one alarm box row's views for AlarmBoxAdapter, with the expandable
 * action area kept apart from the top content.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AlarmBoxHolder {
    final AlarmBoxAdapter adapter;
    ImageView icon;
    TextView desc;
    ImageView arrow;
    View topContent;
    /**
     * ItemExpandClickListener shows or hides this area, and GONE means the row is collapsed.
     */
    View actionContent;
    View editButton;
    View deleteButton;
    View divider;

    AlarmBoxHolder(AlarmBoxAdapter adapter){
        this.adapter = adapter;
    }
}
