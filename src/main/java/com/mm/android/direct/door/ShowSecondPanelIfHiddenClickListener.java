/*
 * Click handler that re-shows a hidden landscape menu by calling hide and then show.
 */
package com.mm.android.direct.door;

import android.view.View;

class ShowSecondPanelIfHiddenClickListener implements View.OnClickListener {
    final DoorPreviewFragment fragment;

    ShowSecondPanelIfHiddenClickListener(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 0 is View.VISIBLE, so both INVISIBLE and GONE qualify; a visible menu is left alone.
        if (this.fragment.landMenuLayout.getVisibility() != 0) {
            this.fragment.hideLandscapeMenu();
            this.fragment.showLandscapeMenu();
        }
    }
}
