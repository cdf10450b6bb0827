/*
 * Holds the icon, description, arrow and divider views of one device row, along with the fragment
 * that owns the list.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DeviceItemViewHolder {
    ImageView iconView;
    TextView descView;
    ImageView arrowView;
    View lineView;
    final DeviceManagerFragment fragment;

    DeviceItemViewHolder(DeviceManagerFragment managerFragment) {
        super();
        fragment = managerFragment;
    }
}
