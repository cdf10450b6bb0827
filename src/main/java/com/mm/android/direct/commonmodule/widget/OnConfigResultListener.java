package com.mm.android.direct.commonmodule.widget;

/**
 * Listens to request and settings of image parameters.
 */
public interface OnConfigResultListener {
    /**
     * Called when loading the encode info reports an error.
     * @param errorCode - error Id
     */
    void onGetFailed(int errorCode);
    /**
     * Called with the reported code when saving the encode info finishes.
     * @param errorCode - error Id
     */
    void onSaveResult(int errorCode);
}
