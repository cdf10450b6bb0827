/*
 * Plain holder for a talk audio format; for example, new TalkAudioFormat(2, 16000, 16).toString()
 * yields "type:2, bitrate:16000, bit:16".
 */
package com.mm.core.module.talk;

public class TalkAudioFormat
{
    public int type;

    public int bitrate;

    public int bitsPerSample;

    public TalkAudioFormat()
    {
        super();
    }

    public TalkAudioFormat(int type, int bitrate, int bitsPerSample)
    {
        super();
        this.type = type;
        this.bitrate = bitrate;
        this.bitsPerSample = bitsPerSample;
    }

    @Override
    public String toString()
    {
        String format = "type:%d, bitrate:%d, bit:%d";
        return String.format(format, type, bitrate, bitsPerSample);
    }
}
