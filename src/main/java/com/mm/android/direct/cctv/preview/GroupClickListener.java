/*
 * Click handler for one row's play button in FavoriteGroupAdapter, holding the position captured
 * at bind time.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
    final FavoriteGroupAdapter adapter;
    final int position;
    
    GroupClickListener(FavoriteGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        // With no listener registered, the click does nothing; otherwise the group is read from
        // the adapter's list at click time.
        if (adapter.listener != null) {
            adapter.listener.onGroupSelected(adapter.groups.get(position));
        }
    }
}
