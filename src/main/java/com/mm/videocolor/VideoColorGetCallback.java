/*
 * Callback that delivers the integer result of a video color fetch.
 */
package com.mm.videocolor;

public interface VideoColorGetCallback {
    void onColorGetResult(int result);
}
