/*
 * Tears down talk and playback for the device whose id is cameraId, in order: an active talk to
 * that device first, then the stream at play window index 0 if that stream is from the same
 * device.
 */
package com.mm.android.direct.door;

import com.mm.Api.DirectBaseCamera;
import com.mm.android.direct.evoplusLite.R;

class ConnectDeviceRunnable implements Runnable {
    final DoorPreviewFragment fragment;
    final int cameraId;

    ConnectDeviceRunnable(DoorPreviewFragment fragment, int cameraId) {
        this.fragment = fragment;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        // A talk is stopped only if it is both active and aimed at this device; the portrait and
        // landscape talk and sound buttons are reset together.
        if ((this.fragment.isTalking)
                && (this.fragment.talkId == this.cameraId)) {
            this.fragment.showProgress(R.string.common_msg_connecting, false);
            this.fragment.previewController.dispatchStopRequest(true,
                    this.fragment.noAnswerCall,
                    this.fragment.eventMessage);
            this.fragment.updateTalkButtons(false);
            this.fragment.soundButton.setSelected(false);
            this.fragment.landSoundButton.setSelected(false);
        }
        DirectBaseCamera camera = (DirectBaseCamera) this.fragment.playWindow
                .getCamera(0);
        // deviceID is a string, and parseInt throws NumberFormatException if it is not numeric.
        if ((camera != null)
                && (this.cameraId == Integer
                .parseInt(camera.loginParam.deviceID))) {
            this.fragment.playWindow.stopAsync(0);
            this.fragment.showToast(this.fragment
                    .getString(R.string.dev_state_disconnected));
        }
    }
}
