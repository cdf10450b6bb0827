/*
 * Callback that receives a result code, a count and a support flag.
 */
package com.mm.android.direct.cctv.remoteconfig;

public abstract interface ConfigLoadListener
{
  public abstract void onLoadResult(int code, int count, boolean support);
}
