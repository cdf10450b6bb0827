/*
 * Forwards a tap on an event row to the fragment, which opens the message at that list position;
 * the view and row id are ignored.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.view.View;
import android.widget.AdapterView;

class EventItemClickListener implements AdapterView.OnItemClickListener {
    final EventMessageFragment fragment;

    EventItemClickListener(EventMessageFragment eventmessagefragment) {
        fragment = eventmessagefragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        fragment.openMessage(position);
    }
}
