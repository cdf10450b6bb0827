/*
 * Holds one SSID string, fixed at construction since there is no setter.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

public class SsidHolder {
    private String value;

    public SsidHolder(String ssid) {
        this.value = ssid;
    }

    public String getValue() {
        return this.value;
    }
}
