/*
 * Runs the local path of a device delete in the background: it logs out the selected device, then
 * removes it from the pre-login list of the name resolver, passing its id as a string.
 */
package com.mm.android.direct.door.devicemanager;

import com.mm.Component.NameSolution.INameSolution;
import com.mm.ddns.parse.DeviceLoginManager;

class PreLoginDeviceDeleteThread extends Thread {
   final DeviceDeleteConfirmListener parent;

   PreLoginDeviceDeleteThread(DeviceDeleteConfirmListener parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      DeviceLoginManager.getInstance().logoutDevice(parent.parent.fragment.selectedDevice.getId());
      INameSolution.instance().deletePreLoginDevice(String.valueOf(parent.parent.fragment.selectedDevice.getId()));
   }
}
