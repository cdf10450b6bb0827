/*
 * Receives a talk task's result code, index, device id and filled TalkResult.
 */
package com.mm.core.module.talk;

public interface TalkStartListener {
    void onTalkStarted(int result, int index, int deviceId, TalkResult talkResult);
}
