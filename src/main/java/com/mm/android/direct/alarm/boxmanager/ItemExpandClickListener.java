/*
 * Handles a tap on a box row. When the adapter has a listener, the tap expands or collapses the
 * row's action area. Before recording a new row in expandedPosition and expandedStates, it marks
 * the previously expanded row collapsed. After an expand it posts a scroll so the opened actions
 * come into view. When there is no listener, the tap opens the box detail for that row's device
 * id.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class ItemExpandClickListener implements View.OnClickListener {
    final AlarmBoxAdapter adapter;
    final AlarmBoxHolder holder;
    final int position;
    final View itemView;

    ItemExpandClickListener(AlarmBoxAdapter a, AlarmBoxHolder ho, int po, View v) {
        this.adapter = a;
        this.holder = ho;
        this.position = po;
        this.itemView = v;
    }

    public void onClick(View v) {
        if (this.adapter.listener != null) {
            // A GONE action area means the row is collapsed, so this branch expands it.
            if (this.holder.actionContent.getVisibility() == View.GONE) {
                this.adapter.listener.reload();
                this.holder.actionContent.setVisibility(View.VISIBLE);
                this.holder.arrow.setImageResource(R.drawable.cameralist_body_divideunfold_h);
                // -1 means no row was expanded before; otherwise the old row is marked false and
                // the list is redrawn so that row closes.
                if (this.adapter.expandedPosition != -1) {
                    this.adapter.expandedStates.put(this.adapter.expandedPosition, false);
                    this.adapter.notifyDataSetChanged();
                }
                this.adapter.expandedPosition = this.position;
                this.adapter.expandedStates.put(this.position, true);
                // Posted so the scroll runs after layout, when the revealed area has a real
                // height.
                this.holder.actionContent.post(new ScrollToExpandedRunnable(this));

            } else {
                this.holder.actionContent.setVisibility(View.GONE);
                this.holder.arrow.setImageResource(R.drawable.cameralist_body_dividefold_h);
                this.adapter.expandedStates.put(this.position, false);
            }
        } else {
            // Without a listener the rows act as plain links to the detail screen.
            this.adapter.openBoxDetail(this.adapter.items.get(this.position).getId());
        }
    }
}
