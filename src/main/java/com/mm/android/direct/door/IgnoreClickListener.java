/*
 * Click handler with an empty body; clicks sent to it have no effect.
 */
package com.mm.android.direct.door;

import android.view.View;

class IgnoreClickListener implements View.OnClickListener {

    final DoorActivity activity;

    IgnoreClickListener(DoorActivity doorActivity) {
        activity = doorActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
