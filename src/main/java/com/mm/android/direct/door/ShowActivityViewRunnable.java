/*
 * When run, makes the activity's mainView visible; mainView is read at run time, so it must be set
 * by then.
 */
package com.mm.android.direct.door;

import android.view.View;

class ShowActivityViewRunnable implements Runnable {
    final DoorActivity activity;

    ShowActivityViewRunnable(DoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mainView.setVisibility(View.VISIBLE);
    }
}
