/*
 * Forwards every click on the attached view to the fragment's toggleTalk, passing that same
 * clicked view along.
 */
package com.mm.android.direct.door;

import android.view.View;

class DelegatingClickListener implements View.OnClickListener {
    final DoorPreviewFragment fragment;

    DelegatingClickListener(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.toggleTalk(view);
    }
}
