/*
 * A click listener that does nothing; it stores the owner view but never reads it.
 */
package com.mm.android.direct.commonmodule.widget;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
    final StreamConfigView owner;

    EmptyViewClickListener(StreamConfigView settingsView) {
        owner = settingsView;
    }

    @Override
    public void onClick(View view) {
    }
}
