/*
 * Data holder for one draggable entry: its index, label and enabled flag.
 */
package com.mm.android.direct.commonmodule.widget;

public class DragItem {
    /** 序号 */
    public int     index;
    /** 标记 */
    public String  label;
    /** 是否启用 */
    public boolean enabled;
}
