/*
 * Portrait unlock button handler that chooses between the second-open panel and the unlock dialog,
 * depending on whether unlockNumText is shown.
 */
package com.mm.android.direct.door;

import android.view.View;

class ToggleMenuPanelClickListener implements View.OnClickListener {
    final DoorPreviewFragment fragment;

    ToggleMenuPanelClickListener(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 0 is View.VISIBLE; the portrait menu is hidden and menuSecondOpen is made visible before
        // its slide-up animation runs.
        if (this.fragment.unlockNumText.getVisibility() == 0) {
            this.fragment.hidePortraitMenu();
            this.fragment.menuSecondOpen.setVisibility(View.VISIBLE);
            this.fragment.menuSecondOpen
                    .startAnimation(this.fragment.bottomToTopAnimation);
        } else {
            this.fragment.showUnlockDialog(0);
        }
    }
}
