/*
 * Handles initialisation outcome messages for DeviceInitActivity. Once the activity is finishing,
 * messages are ignored; otherwise the progress dialog is closed first. Code 1 opens
 * DeviceCloudUpdateActivity with request code 188, and code 2 shows a failure toast.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mm.android.direct.evoplusLite.R;

class DeviceInitHandler extends Handler {
    final DeviceInitActivity activity;

    DeviceInitHandler(DeviceInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            activity.dismissProgress();
            Intent intent;
            switch (msg.what) {
            case 1:
                if (activity.passwordEdit.getEditableText() != null) {
                    intent = new Intent(activity, DeviceCloudUpdateActivity.class);
                    // trim also removes trailing zero bytes from szMac, because String.trim drops
                    // every char at or below U+0020.
                    intent.putExtra("mac", new String(activity.deviceInfo.szMac).trim());
                    // The password is sent as typed, without trimming.
                    intent.putExtra("pwd", activity.passwordEdit.getEditableText()
                            .toString());
                    activity.startActivityForResult(intent, 188);
                }
                break;
            case 2:
                activity.showToast(activity.getResources().getString(R.string.device_init_failed));
                break;
            }
        }
    }
}
