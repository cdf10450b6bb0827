/*
 * Callback that receives the integer error code once an Abort operation finishes.
 */
package com.mm.monitor.abort;

public interface AbortCallback {
    void onAbortDone(int errorCode);
}
