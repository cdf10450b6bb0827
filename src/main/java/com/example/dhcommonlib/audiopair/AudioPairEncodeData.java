/*
 * Mutable holder pairing an encoded byte array with four int settings; each field is public, has a
 * default, and has a setter that simply overwrites it.
 */
package com.example.dhcommonlib.audiopair;

public class AudioPairEncodeData {

    public byte[] mEncodeData = null;
    public int mFrequency = 160;
    public int mDepth = 16;
    public int mOffset = 2;
    public int mChannels = 1;

    public void setData(byte[] data){
        // The reference is stored as is, so caller and holder share one array.
        mEncodeData = data;
    }

    public void setFrequency(int frequency){
        mFrequency = frequency;
    }

    public void setDepth(int depth){
        mDepth = depth;
    }

    public void setOffset(int offset){
        mOffset = offset;
    }

    public void setChannels(int channels){
        mChannels = channels;
    }
}
