/*
 * Dialog button handler that dismisses its dialog whichever button is pressed and holds the
 * runnable that created it.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.DialogInterface;

class AlarmBoxDismissListener
  implements DialogInterface.OnClickListener
{
  final LoginErrorRunnable owner;
  
  AlarmBoxDismissListener(LoginErrorRunnable owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
