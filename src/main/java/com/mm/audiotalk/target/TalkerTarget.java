/*
 * Shared base of all talk targets. It holds the audio encoding, packet type, sample rate and
 * sample depth, and serializes the whole object to JSON with Gson.
 */
package com.mm.audiotalk.target;

import com.google.gson.Gson;

public abstract class TalkerTarget implements ITalkTarget{
    protected int identify;
    private int encodeType;
    private int packType;
    private int sampleRate;
    private int sampleDepth;

    public int getEncodeType() {
        return encodeType;
    }

    public int getPackType() {
        return packType;
    }

    public int getSampleDepth() {
        return sampleDepth;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    public void setSampleDepth(int sampleDepth) {
        this.sampleDepth = sampleDepth;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    @Override
    public   String toJsonString(){
        // identify is filled from the subclass just before serializing, because Gson reads fields
        // and never calls getIdentify.
        this.identify = getIdentify();
        // Passing the runtime class makes Gson include the subclass's fields; by Gson's default,
        // null strings are left out of the JSON.
        return new Gson().toJson(this,this.getClass());
    }
}
