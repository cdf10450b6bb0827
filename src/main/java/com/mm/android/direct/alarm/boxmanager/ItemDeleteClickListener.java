/*
 * Forwards a row's delete button to the adapter's listener with that row's position, then drops
 * the stored expanded state for that position.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.view.View;

class ItemDeleteClickListener implements View.OnClickListener {
    final AlarmBoxAdapter adapter;
    final int position;

    ItemDeleteClickListener(AlarmBoxAdapter a, int position) {
        this.adapter = a;
        this.position = position;
    }

    public void onClick(View v) {
        this.adapter.listener.onDeleteItem(this.position);
        // This runs after onDeleteItem, so the expanded entry is cleared only once the listener
        // has been told.
        this.adapter.expandedStates.remove(this.position);
    }
}
