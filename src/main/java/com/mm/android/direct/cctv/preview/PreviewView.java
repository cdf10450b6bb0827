/*
 * Interface the live preview screen implements, extending WindowEventListener, to manage its play
 * windows. It covers window data, layout, split mode and selection; open, close and change events;
 * PTZ movement and the check before a move; zoom; playback time and seeking; audio state; and the
 * help overlays. Callers drive the screen only through these methods, so any new window feature
 * needs a method here before an implementer can receive it.
 */
package com.mm.android.direct.cctv.preview;

import android.os.Bundle;

import com.mm.android.direct.cctv.preview2.WindowEventListener;
import com.mm.uc.IWindowListener;

/**
 * 实况预览View接口
 */
public interface PreviewView extends WindowEventListener {
    // 窗口管理
    void setWindowData(int windownIndex, Bundle info);
    void refreshView();
    void setWindowEnabled(boolean enable, int windowCount);
    void setWindowRect(int right, int viewW, int viewH, int splitMode);
    void setWindowStatus(int currentIndex, int windowIndex, int splitMode);
    
    // 窗口事件
    void onWindowOpened(int windowIndex);
    void onWindowClosed(int windowIndex);
    void onWindowChanged(int windowIndex);
    
    boolean canSwitchWindow(int from, int to);
    
    // PTZ控制
    void ptzMove(IWindowListener.Direction direction);
    void stopPtzMove(IWindowListener.Direction direction);
    boolean canPtzMove(int command, IWindowListener.Direction direction);
    
    // 方向和缩放
    void moveWindow(int from, int to, int direction);
    void zoomWindow(int durationMicros, IWindowListener.ZoomType type);
    
    // 回放控制
    void updatePlaybackTime(long time);
    void seekPlayback(long time);
    
    // 窗口选择
    void selectWindow(int fromIndex, int windowIndex);
    
    // 清除窗口
    void clearWindows();

    void setAudioState(boolean audioOn);
    void setSplitNumber(int split);
    void openWindow(int windowIndex);
    void refreshWindow(int windowIndex);
    void showHelp(int windowIndex);
}
