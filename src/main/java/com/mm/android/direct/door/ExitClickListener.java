/*
 * Exit button handler: it releases the activity's resources, finishes the activity, then asks for
 * a garbage collection through System.gc.
 */
package com.mm.android.direct.door;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final DoorActivity activity;

    ExitClickListener(DoorActivity doorActivity) {
        activity = doorActivity;
    }

    @Override
    public void onClick(View v) {
        activity.release();
        activity.finish();
        System.gc();
    }
}
