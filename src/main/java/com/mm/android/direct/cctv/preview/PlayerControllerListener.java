package com.mm.android.direct.cctv.preview;

import android.os.Bundle;

import com.mm.android.direct.cctv.preview2.WindowEventListener;
import com.mm.uc.IWindowListener;

/**
 * 播放控制器（电子地图实时预览）的View接口
 */
public interface PlayerControllerListener extends WindowEventListener {
    // 窗口管理
    void setWindowData(int windowIndex, Bundle info);
    void refreshView();
    void onReset();
    void updatePlayPosition(int windowIndex, int position, int total);
    void onWindowEvent(int windowIndex, int arg1, int arg2, int arg3);
    void checkPTZEnable(int windowIndex, int enable);
    void setWindowStatus(int windowIndex, int status, int ptzEnable);

    // 窗口事件
    void onWindowOpened(int windowIndex);
    void onWindowClosed(int windowIndex);
    void onWindowChanged(int windowIndex);

    boolean canSwitchWindow(int from, int to);

    // PTZ控制
    void ptzMove(IWindowListener.Direction direction);
    void stopPtzMove(IWindowListener.Direction direction);
    boolean canPtzMove(int windowIndex, IWindowListener.Direction direction);

    // 缩放
    void zoomWindow(int windowIndex, IWindowListener.ZoomType type);

    // 回放控制
    void updatePlaybackTime(long time);
    void seekPlayback(long time);

    // 音频
    void onAudioStateChange(boolean enabled, int windowIndex);
}
