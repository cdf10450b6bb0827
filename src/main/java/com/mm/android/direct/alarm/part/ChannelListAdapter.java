package com.mm.android.direct.alarm.part;

import java.io.Serializable;

/** A smart-lock key: its user name and user id (handed between the key screens as an extra). */
public class ChannelListAdapter implements Serializable {
    private String name;
    private final String userId;

    public ChannelListAdapter(String name, String userId) {
        this.name = name;
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }
}
