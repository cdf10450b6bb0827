/*
 * Click handler for the generic login-error dialog built by LoginErrorHandler; pressing its button
 * only closes the dialog.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.DialogInterface;

class LoginErrorDismissListener2
  implements DialogInterface.OnClickListener
{
  final LoginErrorHandler handler;
  
  LoginErrorDismissListener2(LoginErrorHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int whichButton)
  {
    dialog.dismiss();
  }
}
