/*
 * Holds one grid cell's rectangle in view coordinates and whether that cell is currently marked.
 */
package com.mm.android.direct.commonmodule.widget.motionareaview;

import android.graphics.RectF;

class MotionAreaCell {
    public RectF rect;
    public boolean selected = false;

    public MotionAreaCell(RectF rect, boolean selected) {
        this.rect = rect;
        this.selected = selected;
    }
}
