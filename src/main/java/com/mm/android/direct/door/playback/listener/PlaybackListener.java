/*
 * Declares the single callback that a listener receives when playback finishes.
 */
package com.mm.android.direct.door.playback.listener;

public interface PlaybackListener {
    public void onFinished();
}
