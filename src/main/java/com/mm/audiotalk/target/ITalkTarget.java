/*
 * Contract for talk targets: JSON for the native side plus a type identifier, with shared codes
 * for encoding, sample depth and rate, and packet type.
 */
package com.mm.audiotalk.target;

public interface ITalkTarget {
    public static final int AUDIO_ENCODE_G711A = 14;
    public static final int AUDIO_ENCODE_PCM = 7;
    public static final int AUDIO_ENCODE_G711U = 22;

    public static final int AUDIO_SAMPLE_DEPTH_8 = 0x08;
    public static final int AUDIO_SAMPLE_DEPTH_16 = 0x10;
    public static final int AUDIO_SAMPLE_RATE_8000 = 0x1f40;
    public static final int AUDIO_PACKET_TYPE_DHAV = 0x00;
    public static final int AUDIO_PACKET_TYPE_OLD = 0x01;

    public String toJsonString();
    public int getIdentify();

}
