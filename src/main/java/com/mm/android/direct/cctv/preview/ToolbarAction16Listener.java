/*
 * Toolbar click handler that switches the fragment to a 16-window split and refreshes it through
 * setSplitModeAndRefresh.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

class ToolbarAction16Listener implements View.OnClickListener {
    final LivePreviewFragment fragment;
    
    ToolbarAction16Listener(LivePreviewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.setSplitModeAndRefresh(16);
    }
}
