/*
 * Receives the result code of a video colour write.
 */
package com.mm.videocolor;

public interface VideoColorSetCallback {
    void onColorSetResult(int result);
}
