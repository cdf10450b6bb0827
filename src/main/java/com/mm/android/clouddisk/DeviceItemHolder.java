/*
 * Caches a device row's name text view so recycled rows skip the lookup.
 */
package com.mm.android.clouddisk;

import android.widget.TextView;

class DeviceItemHolder {
    TextView nameView;
    final DeviceAdapter adapter;
    DeviceItemHolder(DeviceAdapter adapter) {
        this.adapter = adapter;
    }
}
