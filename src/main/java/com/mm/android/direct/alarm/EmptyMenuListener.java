/*
 * Implements ResideMenuListener with empty openMenu and closeMenu bodies, so the menu's opening
 * and closing trigger no action here.
 */
package com.mm.android.direct.alarm;

import com.mm.android.direct.commonmodule.widget.residemenu.ResideMenuListener;

class EmptyMenuListener implements ResideMenuListener {
    final AlarmActivity activity;

    EmptyMenuListener(AlarmActivity alarmactivity)
    {
        activity = alarmactivity;
    }

    @Override
    public void closeMenu()
    {
    }

    @Override
    public void openMenu()
    {
    }
}
