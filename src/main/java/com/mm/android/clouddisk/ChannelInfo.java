/*
 * Holds one channel row's display name, cloud path and directory flag, tied to its activity.
 */
package com.mm.android.clouddisk;

class ChannelInfo {
    public String name;
    public String path;
    public boolean directory;
    final CloudDiskChannelActivity owner;
    ChannelInfo(CloudDiskChannelActivity activity) {
        this.owner = activity;
    }
}
