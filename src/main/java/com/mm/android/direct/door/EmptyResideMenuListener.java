/*
 * Reside-menu listener whose open and close callbacks are empty, so opening or closing the menu
 * triggers nothing here.
 */
package com.mm.android.direct.door;

import com.mm.android.direct.commonmodule.widget.residemenu.ResideMenuListener;

class EmptyResideMenuListener implements ResideMenuListener {

    final DoorActivity activity;

    EmptyResideMenuListener(DoorActivity doorActivity) {
        activity = doorActivity;
    }

    @Override
    public void openMenu() {
    }

    @Override
    public void closeMenu() {
    }
}
