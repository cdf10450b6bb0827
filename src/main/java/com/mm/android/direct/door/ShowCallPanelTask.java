package com.mm.android.direct.door;

// starts the ring once SoundPool has loaded it
class ShowCallPanelTask implements Runnable {
    final DoorCallActivity activity;

    ShowCallPanelTask(DoorCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.ringtonePlayer != null) {
            activity.ringtonePlayer.playSound(0, -1);
        }
    }
}
