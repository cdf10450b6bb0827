/*
 * Forwards a row's edit button to the adapter's listener, passing the position captured when this
 * listener was built.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.view.View;

class ItemEditClickListener implements View.OnClickListener {
    final AlarmBoxAdapter adapter;
    final int position;

    ItemEditClickListener(AlarmBoxAdapter a, int position) {
        this.adapter = a;
        this.position = position;
    }

    public void onClick(View v) {
        this.adapter.listener.onEditItem(this.position);
    }
}
