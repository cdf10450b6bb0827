/*
 * On click, clears the fragment's device title and then hides its title hint, in that order; the
 * clicked view is unused.
 */
package com.mm.android.direct.door;

import android.view.View;

class RefreshPreviewClickListener implements View.OnClickListener {
    final DoorPreviewFragment fragment;

    RefreshPreviewClickListener(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.clearDeviceTitle();
        this.fragment.hideTitleHint();
    }
}
