/*
 * A dialog button listener that just closes the dialog; the LoginResultRunnable given at
 * construction plays no part in the click.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LoginResultRunnable loginResultRunnable;

    DismissDialogListener(LoginResultRunnable paramLoginResultRunnable)
    {
      this.loginResultRunnable = paramLoginResultRunnable;
    }

    /**
     * The button index is ignored, so any button behaves the same.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      paramDialogInterface.dismiss();
    }
  }
