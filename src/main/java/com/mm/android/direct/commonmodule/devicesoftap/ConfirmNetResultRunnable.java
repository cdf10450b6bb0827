/*
 * Runs on the UI thread once the device login started by ConfirmNetRunnable has finished. It hides
 * the progress indicator and deletes the device record stored under the fragment's pendingType. A
 * failed login gets a blocking error dialog. A successful one moves on to the step-8 edit screen
 * that matches the activity's module name, and that screen receives the same arguments Bundle.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceDao;

class ConfirmNetResultRunnable implements Runnable {

  final ConfirmNetRunnable outer;

  final LoginHandle handle;

  ConfirmNetResultRunnable(ConfirmNetRunnable outer, LoginHandle handle) {
    this.outer = outer;
    this.handle = handle;
  }

  public void run() {
    outer.fragment.dismissProgress();
    // This delete runs before the login result is checked, so the record is removed on success and
    // on failure alike.
    DeviceDao.getInstance().deleteDevice(outer.fragment.pendingType);
    // A handle of 0 means the login failed.
    if (handle.handle == 0) {
      // The fragment may have been detached while the login ran in the background; in that case no
      // dialog is shown.
      if (outer.fragment.getActivity() != null) {
        View view =
            LayoutInflater.from(outer.fragment.getActivity())
                .inflate(R.layout.device_soft_ap_step7_confirm_net_error_tips, null);
        // setCancelable(false) means the dialog can only be closed with the confirm button, whose
        // listener gets this runnable.
        new AlertDialog.Builder(outer.fragment.getActivity()).setView(view)
            .setNegativeButton(R.string.common_confirm, new ErrorDialogDismissListener(this))
            .setCancelable(false)
            .show();
      }
    } else if (outer.fragment.getActivity() != null) {
      // A module name other than DOOR or ALARM matches neither branch, so the current screen stays
      // in place with its progress already dismissed.
      if (((DeviceSoftAPActivity)outer.fragment.getActivity()).getModuleName().equals("DOOR")) {
        DeviceSoftAPStep8EditDeviceDoorFragment deviceSoftAPStep8EditDeviceDoorFragment = new DeviceSoftAPStep8EditDeviceDoorFragment();
        deviceSoftAPStep8EditDeviceDoorFragment.setArguments(outer.fragment.arguments);
        outer.fragment.replaceFragment(deviceSoftAPStep8EditDeviceDoorFragment);
      } else if (((DeviceSoftAPActivity)outer.fragment.getActivity()).getModuleName().equals("ALARM")) {
        DeviceSoftAPStep8EditDeviceFragment deviceSoftAPStep8EditDeviceFragment = new DeviceSoftAPStep8EditDeviceFragment();
        deviceSoftAPStep8EditDeviceFragment.setArguments(outer.fragment.arguments);
        outer.fragment.replaceFragment(deviceSoftAPStep8EditDeviceFragment);
      }
    }
  }
}
