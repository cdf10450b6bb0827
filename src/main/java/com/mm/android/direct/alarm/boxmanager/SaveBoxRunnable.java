/*
 * Saves the detail screen's settings together with the check box state. On success it logs out the
 * box, broadcasts an update and closes the screen with RESULT_OK. On failure it only hides the
 * progress.
 */
package com.mm.android.direct.alarm.boxmanager;

import com.mm.ddns.parse.DeviceLoginManager;

class SaveBoxRunnable implements Runnable {
    final AlarmBoxDetailActivity activity;

    SaveBoxRunnable(AlarmBoxDetailActivity a) {
        activity = a;
    }

    public void run() {
        if (this.activity.saveDeviceSettings(this.activity.checkBox.isSelected())) {
            // Logout, the broadcast and closing happen only after a successful save; a failed save
            // leaves the screen open for another attempt.
            DeviceLoginManager.getInstance().logoutDevice(this.activity.boxId);
            AlarmBoxUtil.sendUpdateBroadcast(this.activity.getBaseContext());
            this.activity.dismissProgress();
            this.activity.setResult(AlarmBoxDetailActivity.RESULT_OK);
            this.activity.finish();
        } else {
            this.activity.dismissProgress();
        }
    }
}
