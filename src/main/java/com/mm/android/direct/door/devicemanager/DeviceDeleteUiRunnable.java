/*
 * Runs on the UI thread after the remote delete request. It removes the selected device's records
 * from the device, channel and push stores and from the push message store, then refreshes the
 * fragment's list. The device id is reached through the chain of parent references to the
 * fragment.
 */
package com.mm.android.direct.door.devicemanager;

import com.mm.android.direct.cctv.push.PushMessageStore;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.PushDao;

class DeviceDeleteUiRunnable implements Runnable {
   final DeviceDeleteThread parent;

   DeviceDeleteUiRunnable(DeviceDeleteThread parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      DeviceDao.getInstance().deleteDevice(parent.parent.parent.fragment.selectedDevice.getId());
      ChannelDao.getInstance().deleteChannels(parent.parent.parent.fragment.selectedDevice.getId());
      PushDao.getInstance().deleteByDeviceId(parent.parent.parent.fragment.selectedDevice.getId());
      PushMessageStore.getInstance(parent.parent.parent.fragment.getActivity()).deleteByChannel(parent.parent.parent.fragment.selectedDevice.getId());
      // The refresh comes last so the list reloads only after every store has dropped the device.
      parent.parent.parent.fragment.refreshDeviceList();
   }
}
