/*
 * Handles the cancel button of the delete confirmation by closing the alert, then also closing the
 * fragment's operation dialog so neither stays open.
 */
package com.mm.android.direct.door.devicemanager;

import android.content.DialogInterface;

class DeviceDeleteCancelListener implements DialogInterface.OnClickListener {
   final DeviceDeleteClickListener parent;

   DeviceDeleteCancelListener(DeviceDeleteClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      parent.fragment.operationDialog.dismiss();
   }
}
