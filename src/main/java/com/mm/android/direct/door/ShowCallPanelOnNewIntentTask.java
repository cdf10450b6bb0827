package com.mm.android.direct.door;

// a new call on the open screen: show its device, start its video and ring
class ShowCallPanelOnNewIntentTask implements Runnable {
    final DoorCallActivity activity;

    ShowCallPanelOnNewIntentTask(DoorCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showCall();
        if (activity.ringtonePlayer != null) {
            activity.ringtonePlayer.playSound(0, -1);
        }
    }
}
