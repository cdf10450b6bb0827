/*
 * Callbacks an implementer receives for window, page, stream, recording, selection and full-screen
 * events. Of all these callbacks, only the end of a window move returns a value to the caller.
 */
package com.mm.android.direct.cctv.preview2;

public interface WindowEventListener {
    void onFullScreenChange(boolean z);

    void onMoveWindowBegin(int i);

    /**
     * This is the only callback with a return value, and its two floats mirror those passed to
     * onMovingWindow.
     */
    boolean onMoveWindowEnd(int i, float f, float f2);

    void onMovingWindow(int i, float f, float f2);

    void onPageChange(int i, int i2, int i3);

    void onPlayerResult(int i, int i2, int i3);

    void onRecordStop(int i, int i2);

    void onScreenChange(int i);

    void onSelectWinIndexChange(int i, int i2);

    void onStreamInfoUpdate(String str, int i, int i2);

    void onStreamPlayed(int i);

    void onStreamStartRequest(int i);

    void onVideoStateChange(boolean z, int i);

    void onWindowClose(int i);

    void onWindowPlayStateChange(int i, boolean z, int i2);

    void onWindowSelected(int i);
}
