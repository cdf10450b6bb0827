/*
 * Click handler for the remaining-attempts dialog built by LoginErrorHandler; pressing its button
 * only closes the dialog.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.DialogInterface;

class LoginCountDismissListener
  implements DialogInterface.OnClickListener
{
  final LoginErrorHandler handler;
  
  LoginCountDismissListener(LoginErrorHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int whichButton)
  {
    dialog.dismiss();
  }
}
