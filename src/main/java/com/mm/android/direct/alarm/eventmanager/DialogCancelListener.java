/*
 * Closes a fragment dialog by cancelling it, so any cancel listener attached to that dialog also
 * runs.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final EventMessageFragment fragment;

    DialogCancelListener(EventMessageFragment eventmessagefragment) {
        fragment = eventmessagefragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
