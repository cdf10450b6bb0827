/*
 * Saves the door device form and logs an analytics event first. In add mode it stores the new
 * device and either finishes at once or, when push is on, starts AddDeviceThread to subscribe
 * before closing. In edit mode it writes the edited device back and logs it out of
 * DeviceLoginManager before finishing.
 */
package com.mm.android.direct.door;

import android.app.ProgressDialog;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.mm.android.direct.evoplusLite.R;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceDao;
import com.mm.device.ExtendedDeviceInfo;

class SaveDeviceClickListener implements View.OnClickListener {
    final DoorDeviceDetailActivity activity;

    SaveDeviceClickListener(DoorDeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        FlurryAgent.onEvent("dmss:doordevicemanager_save");
        if (activity.mode.equals("add")) {
            // The index extra defaults to -1 when absent and is handed back through
            // finishWithIndex.
            int index = activity.getIntent().getIntExtra("index", -1);
            if (activity.validateInput()) {
                activity.saveNewDevice();
                // The device is saved before the thread starts, because AddDeviceThread looks it
                // up by deviceId and deletes it if subscribing fails.
                if (activity.subscribeState == 1) {
                    activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.common_msg_wait), activity.getString(R.string.common_msg_connecting));
                    activity.progressDialog.setCancelable(false);
                    activity.loading = true;
                    new AddDeviceThread(this, index).start();
                } else {
                    activity.finishWithIndex(index);
                }
            }
        } else {
            if (activity.validateInput()) {
                // The edit is refused only when push is on and both the trimmed address text and
                // the trimmed serial text differ from originalAddress; the form then stays open.
                if (!activity.addressEdit.getText().toString().trim().equals(activity.originalAddress) &&
                        !activity.snEdit.getText().toString().trim().equals(activity.originalAddress) &&
                                activity.subscribeState == 1) {
                    activity.showToast(R.string.door_cancel_prepush);
                    activity.dismissLoadingDialog();
                    return;

                }
                // The device built with false overwrites the stored record under the same id.
                ExtendedDeviceInfo info = activity.buildDevice(false);
                DeviceDao.getInstance().updateDevice(info);

                DeviceLoginManager.getInstance().logoutDevice(activity.deviceId);
                activity.finishWithIndex(-1);
            }
        }
    }
}
