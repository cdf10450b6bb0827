/*
 * Handles the save button of the device detail screen, branching on actionType. In add mode it
 * stores a new device sized to the chosen channel types and, with auto-login on, records VTO
 * flags. In any other mode it writes the form back into the existing record, refreshes its
 * pre-login entry and ends its session. Each path sets RESULT_OK and finishes only when
 * validateInput passes, otherwise the screen stays open.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.mm.Component.NameSolution.INameSolution;
import com.mm.android.direct.gdmssphone.AppConfig2;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.ddns.parse.DeviceLoginManager;

class SaveClickListener implements View.OnClickListener {
    final DeviceDetailActivity activity;

    SaveClickListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FlurryAgent.onEvent("dmss:cctvdevicemanager_save");
        if (this.activity.actionType.equals("add")) {
            // The index extra is echoed back in the result when present; -1 means none was passed.
            int groupId = this.activity.getIntent().getIntExtra("index", -1);
            if (this.activity.validateInput()) {
                // Channel count is the number of chosen channel types, or 1 when none were chosen;
                // for example, three types give 3.
                this.activity.channelCount = this.activity.channelTypes.isEmpty() ? 1 : this.activity.channelTypes.size();
                this.activity.saveDevice(this.activity.channelCount);
                DeviceDao.getInstance().setChannelCount(this.activity.deviceId, this.activity.channelCount);


                // VTO data is written only when a record id exists and auto-login is the string
                // true; channel i gets the type at position i of channelTypes.
                if (this.activity.deviceId != -1 && AppConfig2.getInstance().getAutoLogin().equals("true")) {
                    DeviceDao.getInstance().setHasVto(this.activity.hasVto, this.activity.deviceId);
                    for (int i = 0; i < this.activity.channelTypes.size(); i++) {
                        ChannelDao.getInstance().updateVtoState(this.activity.channelTypes.get(i).intValue(), this.activity.deviceId, i);
                    }
                }

                if (groupId != -1) {
                    Intent data = new Intent();
                    data.putExtra("index", groupId);
                    this.activity.setResult(Activity.RESULT_OK, data);
                } else {
                    this.activity.setResult(Activity.RESULT_OK);
                }
                this.activity.finish();
            }
        } else if (this.activity.validateInput()) {
            DeviceInfo info = DeviceDao.getInstance().findById(this.activity.deviceId);
            // Unlike the login thread, the address is stored as returned, without upper-casing.
            info.setIp(this.activity.getAddressForType(this.activity.deviceType));
            info.setPort(this.activity.portEdit.getText().toString().trim());
            info.setUsername(this.activity.userNameEdit.getText().toString().trim());
            info.setPassword(this.activity.passwordEdit.getText().toString().trim());
            info.setDeviceName(this.activity.nameEdit.getText().toString().trim());
            info.setChannelCount(this.activity.channelCount);
            info.setPreviewType(this.activity.previewStream);
            // Playback type is saved as the selected index plus one, matching the login thread.
            info.setPlaybackType(this.activity.playBackStream + 1);
            info.setDeviceType(this.activity.deviceType);
            DeviceDao.getInstance().updateDevice(info);
            // The pre-login entry is rebuilt from the updated record before the device session is
            // logged out.
            INameSolution.instance().updatePreLoginDevice(DeviceLoginManager.getInstance().buildDeviceLoginInfo(info));
            DeviceLoginManager.getInstance().logoutDevice(this.activity.deviceId);
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }
}
