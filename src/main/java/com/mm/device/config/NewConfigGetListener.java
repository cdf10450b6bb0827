/*
 * Receives the outcome of a new-interface config read, together with its data object.
 */
package com.mm.device.config;

public interface NewConfigGetListener {
    void onResultWithData(int code, int cmd, Object data);
}
