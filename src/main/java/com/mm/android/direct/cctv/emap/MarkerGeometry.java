package com.mm.android.direct.cctv.emap;

/**
 * Where a channel marker sits: its place relative to the map picture (ratios of the picture's size from its
 * centre) and its corners on the screen
 */
class MarkerGeometry {
    double ratioX;
    double ratioY;
    Point topLeft;
    Point center;
    Point bottomRight;

    MarkerGeometry(double ratioX, double ratioY, Point topLeft, Point center, Point bottomRight) {
        super();
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.topLeft = topLeft;
        this.center = center;
        this.bottomRight = bottomRight;
    }
}
