/*
 * Returns the tapped alarm device to the calling activity as the "device" extra with RESULT_OK,
 * then closes the list activity.
 */
package com.mm.android.direct.alarm.box;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mm.device.DeviceInfo;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
   final AlarmDeviceListActivity activity;

   DeviceItemClickListener(AlarmDeviceListActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.activity.hideKeyboard();
      // The position is used directly as an index into activity.alarmBoxes, so it must match the
      // order in which the list shows that collection.
      DeviceInfo deviceInfo = (DeviceInfo)this.activity.alarmBoxes.get(position);
      Intent intent = new Intent();
      intent.putExtra("device", deviceInfo);
      this.activity.setResult(Activity.RESULT_OK, intent);
      this.activity.finish();
   }
}
