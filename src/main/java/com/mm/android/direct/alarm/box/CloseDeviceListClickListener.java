/*
 * Click handler that closes the device list screen.
 */
package com.mm.android.direct.alarm.box;

import android.view.View;

class CloseDeviceListClickListener implements View.OnClickListener {
   final AlarmDeviceListActivity activity;

   CloseDeviceListClickListener(AlarmDeviceListActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      // The keyboard is hidden first, while the activity's window is still in place.
      this.activity.hideKeyboard();
      this.activity.finish();
   }
}
