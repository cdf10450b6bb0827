/*
 * Plain mutable holder for a device id, username and password, with no validation or copying. Each
 * field stays null until its setter is called.
 */
package com.mm.android.direct.cctv.devicemanager;

class DeviceCredentials {
    private String deviceId;
    private String password;
    private String username;

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
