/*
 * Runnable holding a window index, run when instant playback in that window ends.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.android.dahua.utility.LogHelper;

/**
 * 即时回放结束任务：跳转回监视
 */
class PlaybackEndTask implements Runnable {
    final LivePreviewManager manager;
    final int windowIndex;
    
    PlaybackEndTask(LivePreviewManager manager, int windowIndex) {
        this.manager = manager;
        this.windowIndex = windowIndex;
    }
    
    @Override
    public void run() {
        // The stored index is normalized by the manager first. stopInstantPlayback is then called
        // with true, just as PreviewHandler does when instant playback fails.
        int temWindow = manager.normalizeIndex(windowIndex);
        LogHelper.d("playback", "即时回放结束回调，跳转到监视", null);
        manager.stopInstantPlayback(temWindow, true);
    }
}
