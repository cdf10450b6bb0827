/*
 * Click handler with an empty body, so clicks on a view that uses it do nothing.
 */
package com.mm.android.direct.door;

import android.view.View;

class DisabledClickListener implements View.OnClickListener {

    final DoorActivity activity;

    DisabledClickListener(DoorActivity doorActivity) {
        activity = doorActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
