/*
 * Carries the per-device door settings that DoorDetailDao reads from and writes to the doordetail
 * table, keyed by the device id.
 */
package com.mm.device;

/**
 * 门禁设备信息
 */

public class DoorDetail {
    /**
     * Key that DoorDetailDao matches against the deivceid column.
     */
    private int deviceId;       // 设备ID
    private int subscribe;      // 是否是长时间监听模式
    private int soundOnly;      // 是否是单纯听音模式
    private String roomNo;      // 分机号
    private String showRoomNo;  // 显示分机号

    /**
     * Leaves the numbers at 0 and the strings null; DoorDetailDao uses this form and then fills
     * each field from a row.
     */
    public DoorDetail() {
    }

    /**
     * Sets all five fields at once, in the same order as the fields are declared.
     */
    public DoorDetail(int deviceId, int subscribe, int soundOnly, String roomNo, String showRoomNo) {
        this.deviceId = deviceId;
        this.subscribe = subscribe;
        this.soundOnly = soundOnly;
        this.roomNo = roomNo;
        this.showRoomNo = showRoomNo;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public void setShowRoomNo(String showRoomNo) {
        this.showRoomNo = showRoomNo;
    }

    public int getSoundOnly() {
        return soundOnly;
    }

    public void setSoundOnly(int soundOnly) {
        this.soundOnly = soundOnly;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getShowRoomNo() {
        return showRoomNo;
    }
}
