/*
 * Single-callback interface whose onRefresh takes no arguments and returns nothing.
 */
package com.mm.android.direct.cctv.listener;

public interface RefreshListener {

    public abstract void onRefresh();

}
