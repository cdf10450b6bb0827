package com.mm.android.direct.alarm;

class MenuItem {

    public int id;

    public int image;

    public String title;

    final AlarmActivity activity;

    MenuItem(AlarmActivity activity) {
        this.activity = activity;
    }
}
