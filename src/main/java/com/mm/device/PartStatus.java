/*
 * Holds one status record as plain mutable fields behind getters and setters, with no validation
 * or logic between them, so setters may be called in any order.
 */
package com.mm.device;

public class PartStatus {
    private String name;
    private int favorite;
    private boolean vto = false;
    /**
     * Starts at -1 rather than the int default of 0 until setPreviewNo assigns a value.
     */
    private int previewNo = -1;
    /**
     * Like deviceId, id and playNum, starts at 0 until set.
     */
    private int num;
    private int deviceId;
    private int id;
    private int playNum;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVto(boolean vto) {
        this.vto = vto;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return this.name;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getPreviewNo() {
        return this.previewNo;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    /**
     * Accepts any int, including negatives, without a range check.
     */
    public void setPreviewNo(int previewNo) {
        this.previewNo = previewNo;
    }

    public boolean isVto() {
        return this.vto;
    }
}
