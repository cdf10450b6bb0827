/*
 * Callback that receives a single string result through onResult.
 */
package com.mm.android.direct.alarm.boxmanager;

public abstract interface StringResultCallback {
  public abstract void onResult(String paramString);
}
