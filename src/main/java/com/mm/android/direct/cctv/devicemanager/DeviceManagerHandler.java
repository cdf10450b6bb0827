/*
 * Handler that turns message 103 into a toast on the device manager screen and picks the text from
 * arg1. For arg1 0 it also reloads the devices from the database and redraws the list. Any other
 * what value is ignored.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.os.Handler;
import android.os.Message;

import com.mm.android.direct.evoplusLite.R;

class DeviceManagerHandler extends Handler {
    final DeviceManagerFragment fragment;

    DeviceManagerHandler(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is dropped once the activity is finishing, so no toast or list update
        // reaches a closing screen.
        if (!this.fragment.activity.isFinishing()) {
            switch (msg.what) {
                case 103:
                    // This is the fallback text for any arg1 other than 0, 1 or 2. For example,
                    // arg1 5 shows the request-timeout message.
                    int reqTimeOutStringId = R.string.common_msg_request_timeout;
                    switch (msg.arg1) {
                        case 0:
                            reqTimeOutStringId = R.string.ddns_dev_refresh;
                            break;
                        case 1:
                            reqTimeOutStringId = R.string.ddns_empty_dev;
                            break;
                        case 2:
                            reqTimeOutStringId = R.string.common_msg_pwd_modify_login_error;
                            break;
                    }
                    this.fragment.showToast(reqTimeOutStringId);
                    // Only arg1 0 reloads from the database, and the adapter is notified after the
                    // reload so the list redraws.
                    if (msg.arg1 == 0) {
                        this.fragment.reloadDevicesFromDb();
                        this.fragment.deviceAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
