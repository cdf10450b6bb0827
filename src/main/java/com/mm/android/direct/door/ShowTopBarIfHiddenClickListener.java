/*
 * Click handler that re-shows a hidden portrait menu by calling hidePortraitMenu and then
 * showPortraitMenu.
 */
package com.mm.android.direct.door;

import android.view.View;

class ShowTopBarIfHiddenClickListener implements View.OnClickListener {
    final DoorPreviewFragment fragment;

    ShowTopBarIfHiddenClickListener(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 0 is View.VISIBLE, so both INVISIBLE and GONE trigger it; a visible menu is untouched.
        if (this.fragment.menuLayout.getVisibility() != 0) {
            this.fragment.hidePortraitMenu();
            this.fragment.showPortraitMenu();
        }
    }
}
