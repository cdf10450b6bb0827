/*
 * Turns a failed login's error code into feedback on the SaveDeviceThread's detail activity. Most
 * codes produce a toast with the mapped error text. Three codes and one further code produce a
 * dialog that cannot be cancelled. Each dialog button only dismisses the dialog, through a small
 * listener class.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.app.AlertDialog;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;

class LoginErrorHandler
  implements Runnable
{
  final SaveDeviceThread saveThread;
  final LoginHandle loginHandle;
  
  LoginErrorHandler(SaveDeviceThread saveDeviceThread, LoginHandle loginHandle)
  {
    this.saveThread = saveDeviceThread;
    this.loginHandle = loginHandle;
  }
  
  @Override
  public void run()
  {
    switch (this.loginHandle.errorCode)
    {
    default: 
      this.saveThread.detailActivity.showToast(ErrorMessageUtil.getErrorMessage(this.loginHandle.errorCode, this.saveThread.detailActivity));
      return;
    // These three codes share a dialog. When 1 to 5 attempts remain, the count fills both format
    // slots; for example, leftLogTimes 3 puts 3 into each. Zero, negative or larger counts fall
    // through to the mapped error text.
    case -2147483547: 
    case -2147483548: 
    case -2147483531: 
      if ((this.loginHandle.leftLogTimes > 0) && (this.loginHandle.leftLogTimes <= 5))
      {
        String tip = String.format(this.saveThread.detailActivity.getResources().getString(R.string.device_add_login_error_count), new Object[] { Integer.valueOf(this.loginHandle.leftLogTimes), Integer.valueOf(this.loginHandle.leftLogTimes) });
        new AlertDialog.Builder(this.saveThread.detailActivity).setMessage(tip).setNegativeButton(R.string.device_add_kown_tag, new LoginCountDismissListener(this)).setCancelable(false).show();
        return;
      }
      new AlertDialog.Builder(this.saveThread.detailActivity).setMessage(ErrorMessageUtil.getErrorMessage(this.loginHandle.errorCode, this.saveThread.detailActivity)).setNegativeButton(R.string.device_add_kown_tag, new LoginErrorDismissListener2(this)).setCancelable(false).show();
      return;
    // This code shows the fixed device_add_lock_tag message with a cancel button instead of mapped
    // error text.
    case -2147483544: 
      new AlertDialog.Builder(this.saveThread.detailActivity).setMessage(R.string.device_add_lock_tag).setNegativeButton(R.string.common_cancel, new LoginLockDismissListener(this)).setCancelable(false).show();
      return;
    }
  }
}
