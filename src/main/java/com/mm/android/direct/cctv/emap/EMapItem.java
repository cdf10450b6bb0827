package com.mm.android.direct.cctv.emap;

import android.graphics.Bitmap;

/**
 * Plain record for one saved e-map entry: its database id, name, title, image file path and an
 * optional in-memory thumbnail.
 */
class EMapItem {
    final EMapGridtFragment fragment;
    public int id;
    public String name;
    public String path;
    public String title;
    public Bitmap thumbnail;

    EMapItem(EMapGridtFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
