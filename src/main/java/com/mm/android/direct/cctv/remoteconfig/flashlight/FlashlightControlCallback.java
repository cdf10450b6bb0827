/*
 * Notified when the flash light control view is shown or dismissed.
 */
package com.mm.android.direct.cctv.remoteconfig.flashlight;

public interface FlashlightControlCallback {
    void onShow();
    void onDismiss();
}
