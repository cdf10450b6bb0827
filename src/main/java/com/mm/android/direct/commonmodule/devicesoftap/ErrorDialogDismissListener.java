/*
 * Dialog button handler that only dismisses the clicked dialog, holding a reference to its
 * ConfirmNetResultRunnable.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

class ErrorDialogDismissListener implements android.content.DialogInterface.OnClickListener {

  final ConfirmNetResultRunnable outer;

  ErrorDialogDismissListener(ConfirmNetResultRunnable outer) {
    this.outer = outer;
  }

  public void onClick(android.content.DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
