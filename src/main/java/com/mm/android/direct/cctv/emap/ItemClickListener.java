package com.mm.android.direct.cctv.emap;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the editor for the tapped grid entry. The entry is looked up by position in the fragment's
 * items list, the same list the grid adapter counts.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final EMapGridtFragment fragment;

    ItemClickListener(EMapGridtFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.openEditor(this.fragment.items.get(position));
    }
}
