package com.mm.android.direct.cctv.emap;

/**
 * Mutable pair of integer x and y coordinates with package-visible fields that callers change in
 * place.
 */
class Point {
    int posX;
    int posY;

    public Point(int posX, int posY) {
        super();
        this.posX = posX;
        this.posY = posY;
    }
}
