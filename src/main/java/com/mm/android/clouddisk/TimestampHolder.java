package com.mm.android.clouddisk;

public class TimestampHolder {
    long value;

    TimestampHolder(long value) {
        this.value = 0;
        this.value = value;
    }

    /** Called by the cloud client while it downloads: bytes received since the last call. */
    void onProgress(long received) {
        value += received;
    }

}
