package com.mm.android.direct.cctv.push;

public enum PushDeviceType
{
    CCTV, DOOR;

    private PushDeviceType()
    {
    }
}
