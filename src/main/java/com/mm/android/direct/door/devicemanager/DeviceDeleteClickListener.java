/*
 * Opens a confirmation alert when the delete control is clicked. Its delete button goes to
 * DeviceDeleteConfirmListener and its cancel button to DeviceDeleteCancelListener, and both reach
 * the fragment through this listener.
 */
package com.mm.android.direct.door.devicemanager;

import android.app.AlertDialog;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class DeviceDeleteClickListener implements View.OnClickListener {
   final DoorDeviceManagerFragment fragment;

   DeviceDeleteClickListener(DoorDeviceManagerFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      // setCancelable(false) forces a button choice, so one of the two listeners runs, and each of
      // them closes the operation dialog.
      AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity())
            .setMessage(R.string.device_delete_push_cancel)
            .setTitle(R.string.common_msg_title)
            .setCancelable(false)
            .setPositiveButton(R.string.common_title_del, new DeviceDeleteConfirmListener(this))
            .setNegativeButton(R.string.common_cancel, new DeviceDeleteCancelListener(this));
      builder.show();
   }
}
