package com.mm.device;

public class PartStatus {
    private String code;
    private int value;
    private boolean enabled = false;
    private int group = -1;
    private int channel;
    private int position;
    private int type;
    private int mode;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getChannel() {
        return this.channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getCode() {
        return this.code;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getGroup() {
        return this.group;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
