/*
 * Any click on the attached view opens the fragment's unlock dialog with argument 0; the clicked
 * view is ignored.
 */
package com.mm.android.direct.door;

import android.view.View;

class HideOverlayClickListener implements View.OnClickListener {
    final DoorPreviewFragment fragment;

    HideOverlayClickListener(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showUnlockDialog(0);
    }
}
