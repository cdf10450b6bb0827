/*
 * Dialog click handler that passes the device info and list position captured at construction to
 * the fragment's openDoor.
 */
package com.mm.android.direct.door;

import android.content.DialogInterface;
import com.mm.device.ExtendedDeviceInfo;

class DeviceConfirmClickListener implements DialogInterface.OnClickListener {
    final DoorPreviewFragment fragment;
    final ExtendedDeviceInfo person;
    final int position;

    DeviceConfirmClickListener(DoorPreviewFragment fragment, ExtendedDeviceInfo person,
            int position) {
        this.fragment = fragment;
        this.person = person;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.openDoor(this.person, this.position);
    }
}
