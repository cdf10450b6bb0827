package com.mm.android.direct.commonmodule.widget;

/**
 * Listens to request and settings of image parameters.
 */
public interface EncodeStateListener {
    /**
     * Called when loading the encode info reports an error.
     * @param errorCode - error Id
     */
    void onLoadFailed(int errorCode);
    /**
     * Called with the reported code when saving the encode info finishes.
     * @param errorCode - error Id
     */
    void onSaveFailed(int errorCode);
}
