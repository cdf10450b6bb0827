/*
 * Click handler for the main screen's module areas. It runs the base handler first, then opens the
 * CCTV, alarm, door or more screen on MainActivity according to the view id.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseClickListener;

class ModuleClickListener extends BaseClickListener{
    final MainActivity activity;

    ModuleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The base class always handles the click first, even when the tap is dropped as a fast
        // click.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cctv_module_area:
                // Each branch opens its screen only when isFastClick returns false, so a tap that
                // comes too soon after another does nothing. Ids not listed here get only the base
                // handling.
                if (!CommonUtils2.isFastClick()) {
                    activity.openCctvModule();
                }
                break;
            case R.id.alarm_module_area:
                if (!CommonUtils2.isFastClick()) {
                    activity.openAlarmModule();
                }
                break;
            case R.id.door_module_area:
                if (!CommonUtils2.isFastClick()) {
                    activity.openDoorModule();
                }
                break;
            case R.id.main_more:
                if (!CommonUtils2.isFastClick()) {
                    activity.openMore();
                }
                break;
        }

    }

}
