/*
 * Caches a device row's name view for reuse by the device list adapter.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.widget.TextView;

class DeviceViewHolder {
    TextView nameView;
    final DeviceListAdapter owner;

    DeviceViewHolder(DeviceListAdapter adapter) {
        owner = adapter;
    }
}
