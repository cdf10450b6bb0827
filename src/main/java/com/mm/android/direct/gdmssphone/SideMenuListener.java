package com.mm.android.direct.gdmssphone;

import com.mm.android.direct.commonmodule.widget.residemenu.ResideMenuListener;

class SideMenuListener implements ResideMenuListener {
    final CCTVMainActivity activity;

    SideMenuListener(CCTVMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openMenu() {
    }

    @Override
    public void closeMenu() {
    }
}
