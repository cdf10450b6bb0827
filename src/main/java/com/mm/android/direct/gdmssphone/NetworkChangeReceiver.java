/*
 * Forwards each received broadcast to the registered FinishCallback by calling onFinish, ignoring
 * broadcasts until setListener has supplied a non-null callback.
 */
package com.mm.android.direct.gdmssphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver
  extends BroadcastReceiver
{
  private FinishCallback listener;
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (this.listener == null) {
      return;
    }
    this.listener.onFinish();
  }
  
  public void setListener(FinishCallback listener)
  {
    this.listener = listener;
  }
}
