/*
 * Landscape unlock button handler that chooses between the second-open panel and the unlock
 * dialog, depending on whether the unlock-number text is shown.
 */
package com.mm.android.direct.door;

import android.view.View;

class ToggleMenuPanelAltClickListener implements View.OnClickListener {
    final DoorPreviewFragment fragment;

    ToggleMenuPanelAltClickListener(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 0 is View.VISIBLE; the panel is made visible before its slide-up animation starts.
        if (this.fragment.landUnlockNumText.getVisibility() == 0) {
            this.fragment.hideLandscapeMenu();
            this.fragment.menuSecondOpenLandscape.setVisibility(View.VISIBLE);
            this.fragment.menuSecondOpenLandscape
                    .startAnimation(this.fragment.bottomToTopAnimation);
        } else {
            this.fragment.showUnlockDialog(0);
        }
    }
}
