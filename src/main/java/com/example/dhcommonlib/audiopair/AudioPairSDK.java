/*
 * Java binding whose methods all run in the native AudioPairSDK library.
 */
package com.example.dhcommonlib.audiopair;

public class AudioPairSDK {

    static {
        // Loading happens once, when the class is initialized, before any native method can be
        // called.
        System.loadLibrary("AudioPairSDK");
    }

    //初始化
    public native int native_audiopair_init();

    //反初始化
    public native int native_audiopair_uninit();

    //编码
    public native AudioPairEncodeData native_audiopair_encode(byte[] data);

    public native int native_audiopair_setformat(int codeSize, int bitsPerCoded, int vlcSoadBitsPerCodedSample, int interleavedChannels);

}
