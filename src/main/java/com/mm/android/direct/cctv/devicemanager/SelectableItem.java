/*
 * Serializable list entry that pairs a numeric code with display text and a selection flag, which
 * starts false. Only the text and the selection flag can be read back, because code has no getter.
 */
package com.mm.android.direct.cctv.devicemanager;

import java.io.Serializable;

public class SelectableItem implements Serializable {
    private String text;
    private int code;
    private boolean selected;

    public SelectableItem() {
        super();
    }

    public SelectableItem(int code,String text) {
        super();
        this.code = code;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
