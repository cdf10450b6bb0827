/*
 * Receives the result code of an old-interface configuration write.
 */
package com.mm.device.config;

public interface ConfigSetListener {
    void onSetResult(int code);
}
