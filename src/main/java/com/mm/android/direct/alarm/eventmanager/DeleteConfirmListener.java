/*
 * Handles the confirm button of a delete dialog: it removes the fragment's selected message from
 * the message store, then reloads the fragment's list.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.content.DialogInterface;

import com.mm.device.AlarmMessageDao;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final EventItemLongClickListener owner;

    DeleteConfirmListener(EventItemLongClickListener eventitemlongclicklistener) {
        owner = eventitemlongclicklistener;
    }

    public void onClick(DialogInterface dialog, int which) {
        AlarmMessageDao.getInstance().deleteMessage(owner.fragment.selectedMessage.getId());
        // The refresh runs after the delete, so the reloaded list no longer holds the removed
        // message.
        owner.fragment.refreshList();
    }
}
