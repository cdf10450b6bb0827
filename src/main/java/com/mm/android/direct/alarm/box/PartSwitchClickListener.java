/*
 * Toggles a part row's switch on click and stores the resulting mode state in that part.
 */
package com.mm.android.direct.alarm.box;

import android.view.View;

import com.mm.android.direct.alarm.boxmanager.AlarmBoxUtil;

class PartSwitchClickListener implements View.OnClickListener {
    final AlarmPartAdapter adapter;
    final PartItemHolder holder;
    final int position;

    PartSwitchClickListener(AlarmPartAdapter adapter, PartItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View view) {
    	holder.arrow.setSelected(!holder.arrow.isSelected());
    	
    	// AlarmBoxUtil.calcModeState gets the adapter's current mode, the part and the switch's
    	// new state. Its result replaces the mode state of the part at the position captured when
    	// the row was bound.
    	adapter.parts.get(position).setModeState(AlarmBoxUtil.calcModeState(adapter.mode, adapter.parts.get(position),holder.arrow.isSelected()));
    }
}
