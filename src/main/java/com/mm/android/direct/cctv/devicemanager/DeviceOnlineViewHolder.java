/*
 * Holds the name and selection views of one row in the online-device list, together with the
 * adapter that owns it.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceOnlineViewHolder {
    TextView nameView;
    ImageView selectView;
    final DeviceOnlineAdapter adapter;

    DeviceOnlineViewHolder(DeviceOnlineAdapter deviceOnlineAdapter) {
        super();
        adapter = deviceOnlineAdapter;
    }
}
