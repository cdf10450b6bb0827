package com.mm.android.direct.commonmodule.widget;

/**
 * 操作完成回调
 * Callback for operation completed.
 */
public interface CompletionCallback {
    /**
     * Called when the operation has completed.
     */
    void onComplete();
}
