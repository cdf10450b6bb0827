package com.mm.device.config;

/**
 * Receives the results of the configuration tasks started by ConfigRequester.
 */
public interface ConfigCallback {
    void onResult(int code);

    void onResultWithData(int code, int cmd, Object data);
}
