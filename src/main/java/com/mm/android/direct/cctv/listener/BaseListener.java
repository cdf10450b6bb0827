/*
 * Declares no methods; PlaybackTimeController stores one through setBaseListener.
 */
package com.mm.android.direct.cctv.listener;

public interface BaseListener {
}
