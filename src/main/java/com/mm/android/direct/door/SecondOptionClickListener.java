/*
 * Menu option handler: it dismisses the choose-menu popup, then shows page 2 with no extra
 * argument.
 */
package com.mm.android.direct.door;

import android.view.View;

class SecondOptionClickListener implements View.OnClickListener {

    final DoorActivity activity;

    SecondOptionClickListener(DoorActivity doorActivity) {
        activity = doorActivity;
    }

    @Override
    public void onClick(View v) {
        activity.chooseMenuPopup.dismiss();
        activity.showPage(2, null);
    }
}
