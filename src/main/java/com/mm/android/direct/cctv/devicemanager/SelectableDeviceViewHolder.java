/*
 * Holds the icon, description, arrow and divider views of one row in the selectable-device list,
 * together with the adapter that owns it.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SelectableDeviceViewHolder {
    ImageView iconView;
    TextView descView;
    ImageView arrowView;
    View lineView;
    final SelectableDeviceAdapter adapter;

    SelectableDeviceViewHolder(SelectableDeviceAdapter selectableAdapter) {
        super();
        adapter = selectableAdapter;
    }
}
