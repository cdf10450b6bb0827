/*
 * Holds the parameters AudioTalkEngine.startTalk reads: login handle, forwarding flag and numeric
 * target id.
 */
package com.mm.core.module.talk;

import com.mm.Component.Login.LoginHandle;

public class TalkRequest {
    public boolean forwarded = false;

    public String targetId;

    public LoginHandle loginHandle;
}
