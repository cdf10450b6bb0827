/*
 * Receives an int code when a talk stop or start attempt ends.
 */
package com.mm.core.module.talk;

public interface TalkErrorListener {
    void onError(int errorCode);
}
