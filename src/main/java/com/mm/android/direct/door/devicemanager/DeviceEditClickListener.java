/*
 * Click handler that opens DoorDeviceDetailActivity in edit mode for the fragment's currently
 * selected device. It passes that device's id and name, starts the activity for a result with
 * request code 8, and then dismisses the fragment's operation dialog.
 */
package com.mm.android.direct.door.devicemanager;

import android.content.Intent;
import android.view.View;

import com.mm.android.direct.door.DoorDeviceDetailActivity;

class DeviceEditClickListener implements View.OnClickListener {
   final DoorDeviceManagerFragment fragment;

   DeviceEditClickListener(DoorDeviceManagerFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent();
      intent.putExtra("type", "edit");
      // selectedDevice must already be set when the click arrives, because its id and name are
      // read here.
      intent.putExtra("id", fragment.selectedDevice.getId());
      intent.putExtra("name", fragment.selectedDevice.getDeviceName());
      intent.setClass(fragment.getActivity(), DoorDeviceDetailActivity.class);
      fragment.startActivityForResult(intent, 8);
      fragment.operationDialog.dismiss();
   }
}
