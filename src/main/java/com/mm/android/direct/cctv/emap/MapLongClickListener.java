package com.mm.android.direct.cctv.emap;

import android.view.View;

/**
 * Long-press handler for the map. Both branches return false, so in every mode the press is never
 * reported as handled.
 */
class MapLongClickListener implements View.OnLongClickListener {
    final EMapManagerActivity activity;

    MapLongClickListener(EMapManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if(this.activity.mode == EMapMode.View) {
            return false;
        }

        return false;
    }
}
