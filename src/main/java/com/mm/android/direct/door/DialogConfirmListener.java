/*
 * Handles a dialog's confirm button for a DoorActivity. If the activity's current fragment
 * implements Refreshable, it is refreshed first; then the activity's exitApp is called with true.
 */
package com.mm.android.direct.door;

import android.content.DialogInterface;

import com.mm.android.direct.gdmssphone.Refreshable;

class DialogConfirmListener implements DialogInterface.OnClickListener {

    final DoorActivity activity;

    DialogConfirmListener(DoorActivity doorActivity) {
        activity = doorActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((activity.currentFragment != null) && (activity.currentFragment instanceof Refreshable)) {
            ((Refreshable) activity.currentFragment).refresh();
        }

        activity.exitApp(true);
    }
}
