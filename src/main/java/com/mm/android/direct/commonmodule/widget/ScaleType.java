package com.mm.android.direct.commonmodule.widget;

/**
 * View的缩放模式
 * Scale modes for a view.
 */
public enum ScaleType {
    center, full;
}
