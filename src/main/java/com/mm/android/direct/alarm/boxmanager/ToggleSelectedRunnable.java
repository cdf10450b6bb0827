/*
 * Runs on the UI thread after a successful bind or unbind, hiding the progress and flipping the
 * check box so it matches the new binding.
 */
package com.mm.android.direct.alarm.boxmanager;

class ToggleSelectedRunnable implements Runnable {
    final BindBoxRunnable parent;

    ToggleSelectedRunnable(BindBoxRunnable p) {
        this.parent = p;
    }

    public void run() {
        this.parent.activity.dismissProgress();
        this.parent.activity.checkBox.setSelected(!this.parent.activity.checkBox.isSelected());
    }
}
