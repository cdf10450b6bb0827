package com.mm.android.direct.door.playback;

// the presenter whose record search opens a group of windows
public interface ProgressListener {
}
