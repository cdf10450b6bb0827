/*
 * Holds preview state as booleans that all start false; callers set the pending and ready flags,
 * and can read back only the ready flag.
 */
package com.mm.android.direct.cctv.preview;

/**
 * 预览状态标志
 * 管理预览相关的状态标志
 */
public class PreviewFlags {
    private boolean paused = false;
    private boolean muted = false;
    private boolean pending = false;
    private boolean ready = false;

    /**
     * 设置等待状态
     * @param pending 是否等待
     */
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * 是否就绪
     */
    public boolean isReady() {
        // Returns false until setReady(true) is called.
        return ready;
    }

    /**
     * 设置就绪状态
     * @param ready 是否就绪
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
