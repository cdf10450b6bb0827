/*
 * Wraps one native talk session. The constructor turns the target into JSON, hands it to
 * NativeAudioTalker.createAudioTalker and keeps the returned handle. Each other method forwards to
 * the matching native call with that handle. destroy frees the native side and sets the handle to
 * 0; after that every int method returns 0 and setSEnhanceMode returns without reaching native
 * code.
 */
package com.mm.audiotalk;

import android.util.Log;

import com.mm.audiotalk.target.ITalkTarget;

public class AudioTalker implements IAudioTalker{
    /**
     * Native session handle, and the value every guard below tests; 0 means destroyed, or that
     * creation returned 0.
     */
    private long talkHandle;
    private ITalkTarget target;
    public AudioTalker(ITalkTarget target){
        this.target = target;
        // The JSON includes the identify value that tells the native side which kind of target
        // this is.
        this.talkHandle = NativeAudioTalker.createAudioTalker(this.target.toJsonString());
        Log.d("RTSPTalker","target identify = "+this.target.getIdentify());
    }


    @Override
    public void destroy() {
        NativeAudioTalker.destroyAudioTalker(talkHandle);
        talkHandle = 0;
    }

    @Override
    public int playSound() {
        if(talkHandle == 0) return 0;

        return NativeAudioTalker.playSound(talkHandle);
    }

    @Override
    public int requestOtherSideToStartRecord() {
        if(talkHandle == 0) return 0;

        return NativeAudioTalker.requestOtherSideToStartRecord(talkHandle);
    }

    @Override
    public int requestOtherSideToStopRecord() {
        if(talkHandle == 0) return 0;

        return NativeAudioTalker.requestOtherSideToStopRecord(talkHandle);
    }

    @Override
    public int setListener(Object listener) {
        if(talkHandle == 0) return 0;

        return NativeAudioTalker.setListener(talkHandle,listener);
    }

    @Override
    public void setSEnhanceMode(int mode) {
        if(talkHandle == 0) return ;

        // The native call takes the mode first and the handle second, the reverse of the other
        // calls.
        NativeAudioTalker.setSEnhanceMode(mode,talkHandle);
    }

    @Override
    public int startSampleAudio() {
        if(talkHandle == 0) return 0;

        return NativeAudioTalker.startSampleAudio(talkHandle);
    }

    @Override
    public int startTalk() {
        if(talkHandle == 0) return 0;

        return NativeAudioTalker.startTalk(talkHandle);
    }

    @Override
    public int startTransferAudio() {
        if(talkHandle == 0) return 0;

        // The native call returns nothing, so 1 is reported whenever the handle is non-zero.
        NativeAudioTalker.startTransferAudio(talkHandle);

        return 1;
    }

    @Override
    public int stopSampleAudio() {
        if(talkHandle == 0) return 0;

        return NativeAudioTalker.stopSampleAudio(talkHandle);
    }

    @Override
    public int stopSound() {
        if(talkHandle == 0) return 0;

        return NativeAudioTalker.stopSound(talkHandle);
    }

    @Override
    public int stopTalk() {
        if(talkHandle == 0) return 0;

        return NativeAudioTalker.stopTalk(talkHandle);
    }

    @Override
    public int stopTransferAudio() {
        if(talkHandle == 0) return 0;

        NativeAudioTalker.stopTransferAudio(talkHandle);
        return 1;
    }
}
