/*
 * Receives the result code of a new-interface configuration write.
 */
package com.mm.device.config;

public interface NewConfigSetListener {
    void onResult(int code);
}
