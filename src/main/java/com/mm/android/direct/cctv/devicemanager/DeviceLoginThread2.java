/*
 * Runs a device login off the UI thread for the detail screen and hands the outcome back to it. It
 * first ends any session for the current id. It then either creates a record (id -1) or refreshes
 * the loaded record from the form, and logs in. On success it syncs channel names, channel count
 * and VTO state, then takes one of three exits: a forced password change, returning preview group
 * ids, or a UI text update.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.Intent;
import android.os.Bundle;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.channelname.ChannelNameManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class DeviceLoginThread2 extends Thread {
    final DeviceDetailActivity activity;
    /**
     * When true, a successful login ends the screen, or first detours to the password change,
     * instead of staying on it.
     */
    final boolean returnIds;

    DeviceLoginThread2(DeviceDetailActivity activity, boolean returnIds) {
        this.activity = activity;
        this.returnIds = returnIds;
    }

    @Override
    public void run() {
        DeviceInfo info;
        boolean AddDirect = false;
        DeviceLoginManager.getInstance().logoutDevice(this.activity.deviceId);
        // An id of -1 marks a device not yet saved; it is stored with a channel count of 1 and
        // flagged so that a failed login removes it again.
        if (this.activity.deviceId == -1) {
            this.activity.saveDevice(1);
            info = DeviceDao.getInstance().findById(this.activity.deviceId);
            AddDirect = true;
        } else {
            info = DeviceDao.getInstance().findById(this.activity.deviceId);
            info.setDeviceName(this.activity.nameEdit.getText().toString().trim());
            // Upper-casing uses Locale.US so the stored address does not depend on the phone's
            // language.
            info.setIp(this.activity.getAddressForType(this.activity.deviceType).toUpperCase(Locale.US));
            info.setPort(this.activity.portEdit.getText().toString().trim());
            info.setUsername(this.activity.userNameEdit.getText().toString().trim());
            info.setPassword(this.activity.passwordEdit.getText().toString().trim());
            info.setPreviewType(this.activity.previewStream);
            // Playback type is kept one above the selected index, so index 0 is stored as 1.
            info.setPlaybackType(this.activity.playBackStream + 1);
            info.setDeviceType(this.activity.deviceType);
        }
        // Drops any channel handler cached under this address before the new login.
        MyApplication.getInstance().getChannelHandlerTable().remove(info.getIp());
        LoginHandle loginHandle = DeviceLoginManager.getInstance().loginDevice(info);
        // A handle of 0 is treated as a failed login.
        if (loginHandle.handle == 0) {
            if (AddDirect) {
                // Removing the just-added record and resetting the id to -1 leaves the screen in
                // add state, so a retry saves afresh.
                DeviceDao.getInstance().deleteDevice(this.activity.deviceId);
                this.activity.deviceId = -1;
            }
            this.activity.dismissLoading();
            this.activity.runOnUiThread(new LoginResultRunnable(this, loginHandle));
        } else {
            List<String> names = new ArrayList();
            // Names are synced only when the lookup for channel -1 returns 0.
            if (ChannelNameManager.getInstance().getChannelNames(loginHandle, -1, names) == 0) {
                ChannelDao.getInstance().syncChannelNames(this.activity.deviceId, names.toArray(new String[names.size()]));
            }


            this.activity.actionType = "edit";
            this.activity.channelCount = loginHandle.channelNumber;
            // The record is read again from the DAO, so the checks below use stored values.
            info = DeviceDao.getInstance().findById(this.activity.deviceId);
            // A single-channel device already flagged with VTO only sets the activity flag;
            // otherwise syncVtoChannels gets the reported count and record.
            if (info.hasVto() && this.activity.channelCount == 1) {
                this.activity.hasVto = 1;
            } else {
                this.activity.syncVtoChannels(this.activity.channelCount, info);
            }


            // A stored password equal to admin opens DeviceForceChangePwd with request code 127
            // instead of returning ids.
            if (this.returnIds && "admin".equals(info.getPassword())) {
                Intent intent = new Intent(this.activity, DeviceForceChangePwd.class);
                intent.putExtra("device", info);
                intent.putExtra("deviceID", this.activity.deviceId);
                this.activity.startActivityForResult(intent, 127);
            } else if (this.returnIds) {
                // Collects the ids of the device's preview channels and returns them under gIds
                // with result code 101.
                ArrayList<Integer> groupIds = new ArrayList();
                for (PartStatus partStatus : ChannelDao.getInstance().getPreviewChannels(this.activity.deviceId)) {
                    groupIds.add(Integer.valueOf(partStatus.getId()));
                }
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("gIds", groupIds);
                data.putExtras(bundle);
                this.activity.setResult(101, data);
                this.activity.finish();
            } else {
                this.activity.runOnUiThread(new VtoTextUpdater(this));
            }
            this.activity.dismissLoading();
        }
    }
}
