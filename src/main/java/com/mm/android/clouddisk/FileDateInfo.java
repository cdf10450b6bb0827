/*
 * Holds one date row's display name and cloud path, bound to its activity.
 */
package com.mm.android.clouddisk;

class FileDateInfo {
    public String name;
    public String path;
    final CloudDiskFileDateActivity owner;
    FileDateInfo(CloudDiskFileDateActivity activity) {
        this.owner = activity;
    }
}
