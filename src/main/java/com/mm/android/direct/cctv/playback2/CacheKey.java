package com.mm.android.direct.cctv.playback2;

/** The presenter whose searches the group queue follows. */
public interface CacheKey {
}
