package com.mm.android.direct.cctv.emap;

import android.view.View;

/**
 * Click handler that calls the fragment's openEditor with null. Item clicks call the same entry
 * point with the chosen item.
 */
class ClearSelectionClickListener implements View.OnClickListener {
    final EMapGridtFragment fragment;

    ClearSelectionClickListener(EMapGridtFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openEditor(null);
    }
}
