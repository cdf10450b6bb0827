/*
 * Each click opens the fragment's unlock dialog with argument 1, where HideOverlayClickListener
 * passes 0.
 */
package com.mm.android.direct.door;

import android.view.View;

class ShowOverlayClickListener implements View.OnClickListener {
    final DoorPreviewFragment fragment;

    ShowOverlayClickListener(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showUnlockDialog(1);
    }
}
