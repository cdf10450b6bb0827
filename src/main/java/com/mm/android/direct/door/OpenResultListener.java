/*
 * Receives a door-open result, where 0 means success and any other value is an error code.
 */
package com.mm.android.direct.door;

public interface OpenResultListener {
    void onOpenResult(int result);
}
