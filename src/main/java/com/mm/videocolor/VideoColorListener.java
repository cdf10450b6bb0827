/*
 * Listener told the integer results of video color get and set requests.
 */
package com.mm.videocolor;

public interface VideoColorListener {
    void onColorGet(int result);
    void onColorSet(int result);
}
