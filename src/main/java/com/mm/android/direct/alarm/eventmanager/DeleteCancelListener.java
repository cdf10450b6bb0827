/*
 * Handles the negative button of a delete dialog by closing it, so no message is removed.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.content.DialogInterface;

class DeleteCancelListener implements android.content.DialogInterface.OnClickListener {
    final EventItemLongClickListener owner;

    DeleteCancelListener(EventItemLongClickListener eventitemlongclicklistener) {
        owner = eventitemlongclicklistener;
    }

    /**
     * Both the button index and the owner are ignored here.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
