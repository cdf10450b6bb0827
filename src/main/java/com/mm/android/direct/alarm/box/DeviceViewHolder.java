/*
 * Holds a row's description text view for the device list activity.
 */
package com.mm.android.direct.alarm.box;

import android.widget.TextView;

class DeviceViewHolder {
   /**
    * Stays null until a caller assigns it.
    */
   TextView descText;
   final AlarmDeviceListActivity activity;

   DeviceViewHolder(AlarmDeviceListActivity activity) {
      this.activity = activity;
   }
}
