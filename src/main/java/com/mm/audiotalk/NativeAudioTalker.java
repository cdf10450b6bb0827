/*
 * Declares the JNI entry points of the talk library. Every session call takes the long handle that
 * createAudioTalker returns for a JSON target description.
 */
package com.mm.audiotalk;

public class NativeAudioTalker {
    static {
        // Both libraries load in the static initializer on first use of this class, play before
        // XTalkComponent; if one is missing, that first use throws UnsatisfiedLinkError.
        System.loadLibrary("play");
        System.loadLibrary("XTalkComponent");

    }
    public static native void testAudioTalker(int testPrama);
    public static native long createAudioTalker(String target);
    public static native void destroyAudioTalker(long talkHandle);
    public static native void startTransferAudio(long talkHandle);
    public static native void stopTransferAudio(long talkHandle);
    public static native int playSound(long talkHandle);
    public static native int stopSound(long talkHandle);
    public static native int startTalk(long talkHandle);
    public static native int stopTalk(long talkHandle);
    public static native int startSampleAudio(long talkHandle);
    public static native int stopSampleAudio(long talkHandle);
    public static native int requestOtherSideToStartRecord(long talkHandle);
    public static native int requestOtherSideToStopRecord(long talkHandle);
    public static native int setListener(long talkHandle, Object listener);
    public static native void setSEnhanceMode(int mode, long talkHandle);
}
