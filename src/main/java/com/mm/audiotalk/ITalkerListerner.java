/*
 * Callbacks for a talk session becoming ready to play and for its state changes.
 */
package com.mm.audiotalk;

public interface ITalkerListerner {
    void onTalkPlayReady();
    void onTalkState(int state);
}
