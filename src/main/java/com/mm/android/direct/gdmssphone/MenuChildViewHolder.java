/*
 * View holder for one menu child row: its name text, its icon and the adapter that created it.
 */
package com.mm.android.direct.gdmssphone;

import android.widget.ImageView;
import android.widget.TextView;

class MenuChildViewHolder {
    TextView nameView;
    ImageView icon;
    final MenuExpandableAdapter adapter;

    MenuChildViewHolder(MenuExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
