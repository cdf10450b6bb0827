/*
 * Opens a confirmation dialog for deleting the selected device. The delete button goes to
 * DeleteDeviceClickListener and cancel goes to DeleteCancelListener; both receive this listener so
 * they can reach the fragment.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.app.AlertDialog;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class DeleteConfirmClickListener implements View.OnClickListener {
    final DeviceManagerFragment fragment;

    DeleteConfirmClickListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // setCancelable(false) means back or an outside tap cannot close the dialog, so it closes
        // through one of the two button handlers.
        new AlertDialog.Builder(this.fragment.activity).setMessage(R.string.device_delete_push_cancel).setTitle(R.string.common_msg_title).setCancelable(false).setPositiveButton(R.string.common_title_del, new DeleteDeviceClickListener(this)).setNegativeButton(R.string.common_cancel, new DeleteCancelListener(this)).show();
    }
}
