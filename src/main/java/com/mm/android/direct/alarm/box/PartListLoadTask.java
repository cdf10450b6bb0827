/*
 * Logs in to the fragment's device and builds its part list. When the result is not empty, it
 * rewrites the fragment's armed-state list and name-to-armed map, then saves the parts through
 * AlarmPartDao. The fragment is told to refresh its view whether or not anything was loaded.
 */
package com.mm.android.direct.alarm.box;

import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.android.direct.alarm.boxmanager.AlarmBoxUtil;
import com.mm.device.AlarmBox;
import com.mm.device.AlarmBoxPart;
import com.mm.device.AlarmPartDao;

import java.util.ArrayList;
import java.util.Iterator;

class PartListLoadTask implements Runnable {
   final AlarmBoxFragment fragment;

   PartListLoadTask(AlarmBoxFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      // The handle from loginDevice is passed to buildParts without being checked here.
      ArrayList<AlarmBoxPart> parts = AlarmBoxUtil.buildParts(this.fragment.getContext(), DeviceLoginManager.getInstance().loginDevice(this.fragment.device), this.fragment.device);
      // A null or empty result leaves armedStates, stateMap and the saved list as they were after
      // the previous load.
      if(parts != null && parts.size() > 0) {
         // armedStates gets one flag per part, in the order of the built list; for example, three
         // parts that are armed, disarmed and armed give true, false, true.
         this.fragment.armedStates.clear();

         Iterator<AlarmBoxPart> armedIterator =parts.iterator();
         while(armedIterator.hasNext()) {
            AlarmBoxPart part = armedIterator.next();
            this.fragment.armedStates.add(Boolean.valueOf(part.isArmed()));
         }

         this.fragment.stateMap.clear();
         Iterator<AlarmBoxPart> nameIterator =parts.iterator();
         while(nameIterator.hasNext()) {
            AlarmBoxPart part = nameIterator.next();
            this.fragment.stateMap.put(part.getName(), Boolean.valueOf(part.isArmed()));
         }

         AlarmPartDao.getInstance().savePartList(parts);
      }

      this.fragment.refreshView();
   }
}
