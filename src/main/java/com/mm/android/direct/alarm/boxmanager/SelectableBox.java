/*
 * Pairs a device with a selection flag. A new instance has a null device and is unselected until
 * the setters are called.
 */
package com.mm.android.direct.alarm.boxmanager;

public class SelectableBox {

    private com.mm.device.DeviceInfo device;
    private boolean selected;

    public SelectableBox() {
    }

    public com.mm.device.DeviceInfo getDevice() {
        return device;
    }

    public void setDevice(com.mm.device.DeviceInfo device) {
        this.device = device;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
