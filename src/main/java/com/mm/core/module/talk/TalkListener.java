/*
 * Receives the talk start outcomes and error codes that TalkManager forwards.
 */
package com.mm.core.module.talk;

public interface TalkListener {
    void onTalkStarted(int result, int index, int deviceId, TalkResult talkResult);

    void onTalkError(int error);
}
