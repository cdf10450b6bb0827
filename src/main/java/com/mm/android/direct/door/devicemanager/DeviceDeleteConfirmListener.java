/*
 * Carries out a confirmed device delete in one of two ways. If pushes are stored for the device or
 * its level is 1, a progress indicator is shown and DeviceDeleteThread does the remote unregister,
 * with local cleanup posted back afterwards. Otherwise PreLoginDeviceDeleteThread logs out in the
 * background while local records are removed at once. Both paths end by closing the operation
 * dialog.
 */
package com.mm.android.direct.door.devicemanager;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.mm.android.direct.cctv.push.PushMessageStore;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.device.PushDao;

class DeviceDeleteConfirmListener implements DialogInterface.OnClickListener {
   final DeviceDeleteClickListener parent;

   DeviceDeleteConfirmListener(DeviceDeleteClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The remote path is taken if either condition holds; the cast requires the selected device
      // to be an ExtendedDeviceInfo.
      if(PushDao.getInstance().hasPushesForDevice(parent.fragment.selectedDevice.getId())
            || ((ExtendedDeviceInfo) parent.fragment.selectedDevice).getLevel() == 1) {
         parent.fragment.showProgress(parent.fragment.getString(R.string.common_msg_wait), false);
         // The token may be null if none was stored under this key; it is passed on as the name of
         // the entry to delete.
         SharedPreferences pref = parent.fragment.getActivity().getSharedPreferences("com.google.android.c2dm", 0);
         String pushToken = pref.getString("dm_registration", null);
         DeviceDeleteThread thread = new DeviceDeleteThread(this, pushToken);
         thread.start();
      } else {
         PreLoginDeviceDeleteThread thread1 = new PreLoginDeviceDeleteThread(this);
         thread1.start();
         // These local deletes run without waiting for the thread started above.
         DeviceDao.getInstance().deleteDevice(parent.fragment.selectedDevice.getId());
         ChannelDao.getInstance().deleteChannels(parent.fragment.selectedDevice.getId());
         PushDao.getInstance().deleteByDeviceId(parent.fragment.selectedDevice.getId());
         PushMessageStore.getInstance(parent.fragment.getActivity()).deleteByChannel(parent.fragment.selectedDevice.getId());
         parent.fragment.refreshDeviceList();
      }
      // Runs for both branches right after the thread starts, not when it finishes.
      parent.fragment.operationDialog.dismiss();
   }
}
