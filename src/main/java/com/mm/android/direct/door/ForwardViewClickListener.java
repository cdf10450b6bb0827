/*
 * Sends every click on the attached view to the fragment's toggleTalk with that view, just as
 * DelegatingClickListener does.
 */
package com.mm.android.direct.door;

import android.view.View;

class ForwardViewClickListener implements View.OnClickListener {
    final DoorPreviewFragment fragment;

    ForwardViewClickListener(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.toggleTalk(view);
    }
}
