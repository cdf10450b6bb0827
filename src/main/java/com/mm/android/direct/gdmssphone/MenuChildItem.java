package com.mm.android.direct.gdmssphone;

class MenuChildItem {

    public int id;

    // child icon res id.
    public int iconRes;

    // child view's title.
    public String title;
    final CCTVMainActivity fragment;

    MenuChildItem(CCTVMainActivity fragment) {
        this.fragment = fragment;
    }
}
