/*
 * A one-shot timer thread calls dismiss on a weakly held listener unless release is called before
 * the timeout elapses.
 */
package com.google.android.gms.client.timeout;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class TimeoutThread extends Thread {

  /**
   * If the listener has been collected, onTimeout does nothing and timedOut stays false.
   */
  private WeakReference<AddAlarmBoxDismissListener>  ref;
  CountDownLatch  latch;//这个东西是个计数的功能。new的时候指定1
  private long  timeoutMillis;
  boolean  timedOut;

  public TimeoutThread(AddAlarmBoxDismissListener addAlarmBoxDismissListener, long l) {
    ref = new WeakReference<>(addAlarmBoxDismissListener);
    timeoutMillis = l;
    latch = new CountDownLatch(1);
    timedOut = false;
    // The timer starts as soon as the object is built.
    start();
  }

  private void onTimeout() {
    AddAlarmBoxDismissListener listener = ref.get();
    if (listener != null)
    {
      listener.dismiss();
      timedOut = true;
    }
  }

  public void release() {
    latch.countDown();
  }

  public boolean isTimedOut(){
    return timedOut;
  }


  @Override
  public void run() {
    try {
      // await returns false only if release was not called within timeoutMillis.
      if(  !latch.await(timeoutMillis,TimeUnit.MILLISECONDS) ){
        onTimeout();
      }
    }catch (InterruptedException e) {
      // An interrupt while waiting is treated as a timeout too.
      onTimeout();
    }
  }
}
