/*
 * Turns device-search outcome messages into navigation or toasts for DeviceInitAPActivity. Every
 * message first stops the activity's search, whichever outcome is posted, and codes other than 1,
 * 2 and 3 do nothing else.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mm.android.direct.evoplusLite.R;

class DeviceInitApHandler extends Handler {
    final DeviceInitAPActivity activity;

    DeviceInitApHandler(DeviceInitAPActivity initAPActivity) {
        this.activity = initAPActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.stopSearch();
        Intent intent;
        switch (msg.what) {
        // Code 1 opens DeviceInitActivity with the found device info under the key "devicNetInfo",
        // passes on the fromAlarmBox flag (false when absent) and uses request code 100.
        case 1:
            intent = new Intent(activity, DeviceInitActivity.class);
            intent.putExtra("devicNetInfo", activity.deviceInfo);
            intent.putExtra("fromAlarmBox", activity.getIntent().getBooleanExtra("fromAlarmBox", false));
            activity.startActivityForResult(intent, 100);
            break;
        case 3:
            activity.showToast(activity.getResources().getString(R.string.device_init_not_init));
            break;
        case 2:
            // The search-failed toast appears only while this screen's window has focus.
            if (activity != null && activity.hasWindowFocus())
                activity.showToast(activity.getResources().getString(R.string.device_init_search_failed));
            break;
        default:
            break;
        }

    }
}
