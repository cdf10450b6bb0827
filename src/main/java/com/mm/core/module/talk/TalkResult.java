/*
 * Mutable holder that AudioTalkEngine and the talk tasks fill with an error code.
 */
package com.mm.core.module.talk;

public class TalkResult
{
    public int errorCode;
}
