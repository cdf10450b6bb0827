/*
 * Receives alarm-output results and updates the live preview fragment's state and controls to
 * match.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.android.direct.cctv.remoteconfig.alarmout.AlarmOutCallback;

class AlarmOutListener implements AlarmOutCallback {
    final LivePreviewFragment fragment;

    AlarmOutListener(LivePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlarmOutOpen() {
        fragment.dismissProgress();
    }

    @Override
    public void onAlarmOutClose() {
        // Closing clears the flag and deselects both the portrait and landscape buttons so the two
        // layouts agree, then restarts the preview refresh.
        fragment.alarmOutOpen = false;
        fragment.alarmOutButton.setSelected(false);
        fragment.alarmOutLandscapeButton.setSelected(false);
        fragment.startPreviewRefresh();
    }
}
