package com.mm.android.direct.cctv.emap;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a grid entry asks the fragment to confirm deleting it. Returning true consumes
 * the event, so no ordinary item click follows.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final EMapGridtFragment fragment;

    ItemLongClickListener(EMapGridtFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.confirmDelete(position);
        return true;
    }
}
