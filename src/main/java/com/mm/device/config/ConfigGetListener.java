/*
 * Receives the outcome of an old-interface config read, together with its data object.
 */
package com.mm.device.config;

public interface ConfigGetListener {
    void onGetResultWithData(int code, int cmd, Object data);
}
