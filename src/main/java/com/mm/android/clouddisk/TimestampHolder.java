package com.mm.android.clouddisk;

public class TimestampHolder {
    long value;

    TimestampHolder(long value) {
        this.value = 0;
        this.value = value;
    }

}
