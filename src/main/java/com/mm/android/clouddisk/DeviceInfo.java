/*
 * Holds one device row's name, cloud path and directory flag, bound to its activity.
 */
package com.mm.android.clouddisk;

class DeviceInfo {
    public String name;
    public String path;
    public boolean directory;
    final CloudDiskDeviceActivity owner;
    DeviceInfo(CloudDiskDeviceActivity activity) {
        this.owner = activity;
    }
}
