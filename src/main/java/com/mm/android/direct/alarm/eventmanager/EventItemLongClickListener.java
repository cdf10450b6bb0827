/*
 * On a long press of an event row, records that message on the fragment and shows a non-cancelable
 * confirm dialog whose buttons get this listener.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.Message2;

class EventItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final EventMessageFragment fragment;

    EventItemLongClickListener(EventMessageFragment eventmessagefragment) {
        fragment = eventmessagefragment;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        // Stored before the dialog appears, so the selection is already in place when either
        // button is pressed.
        fragment.selectedMessage = fragment.messages.get(position);
        (new AlertDialog.Builder(fragment.getActivity())).setMessage(R.string.common_msg_del_confirm).setTitle(
                R.string.common_msg_title).setCancelable(false)
                .setPositiveButton(R.string.common_confirm, new DeleteConfirmListener(this))
                .setNegativeButton(R.string.common_cancel, new DeleteCancelListener(this)).show();
        // Returning true consumes the long press, so the list does not also treat it as a normal
        // click.
        return true;
    }
}
