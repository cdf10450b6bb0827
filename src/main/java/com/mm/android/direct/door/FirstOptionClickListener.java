/*
 * Menu option handler: it dismisses the activity's choose-menu popup, then shows page 1 with no
 * extra argument.
 */
package com.mm.android.direct.door;

import android.view.View;

class FirstOptionClickListener implements View.OnClickListener {

    final DoorActivity activity;

    FirstOptionClickListener(DoorActivity doorActivity) {
        activity = doorActivity;
    }

    @Override
    public void onClick(View v) {
        activity.chooseMenuPopup.dismiss();
        activity.showPage(1, null);
    }
}
