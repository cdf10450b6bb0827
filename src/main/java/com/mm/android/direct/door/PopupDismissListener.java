/*
 * When the popup is dismissed, sets the title's center image back to the
 * door_livepreview_title_down_n background and records the dismissal time in the activity's
 * lastBackPressTime.
 */
package com.mm.android.direct.door;

import android.widget.PopupWindow;

import com.mm.android.direct.evoplusLite.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final DoorActivity activity;

    PopupDismissListener(DoorActivity doorActivity) {
        activity = doorActivity;
    }

    @Override
    public void onDismiss() {
        activity.titleCenterImage.setBackgroundResource(R.drawable.door_livepreview_title_down_n);
        activity.lastBackPressTime = System.currentTimeMillis();
    }
}
