/*
 * Runs the remote path of a device delete in the background. It logs into the selected device and
 * sends a delete request naming the stored push token. It then posts DeviceDeleteUiRunnable to
 * clear local records on the UI thread, logs out and drops the progress indicator.
 */
package com.mm.android.direct.door.devicemanager;

import com.mm.model.SettingsEntry;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.business.sdk.push.PushTransmitter;

class DeviceDeleteThread extends Thread {
   final DeviceDeleteConfirmListener parent;
   final String pushToken;

   DeviceDeleteThread(DeviceDeleteConfirmListener parent, String pushToken) {
      this.parent = parent;
      this.pushToken = pushToken;
   }

   @Override
   public void run() {
      long handle = DeviceLoginManager.getInstance()
            .loginDevice(parent.parent.fragment.selectedDevice).handle;
      SettingsEntry entry = new SettingsEntry();
      entry.name = pushToken;
      int ret = PushTransmitter.getInstance().sendDeleteConfig(handle, entry);
      if(ret == 0) {
         ;
      }
      // The local cleanup is posted whatever value ret holds.
      parent.parent.fragment.getActivity().runOnUiThread(new DeviceDeleteUiRunnable(this));
      DeviceLoginManager.getInstance().logoutDevice(parent.parent.fragment.selectedDevice.getId());
      parent.parent.fragment.dismissProgress();
   }
}
