/*
 * Static helpers that turn device capability data into display strings for encode settings:
 * bitmask flags become resolution and codec names, capability tables become formatted resolutions,
 * and a resolution and frame rate give suggested bitrate limits. The order of the constant name
 * tables fixes which bit maps to which name.
 */
package com.mm.encode;

import com.company.NetSDK.NET_STREAM_CFG_CAPS;

import java.util.ArrayList;
import java.util.List;

public class EncodeOptions {
	// add all the resolutions required to display
	public static final String[] resolutionNames = { "D1", "HD1", "BCIF", "CIF", "QCIF",
		"VGA", "QVGA", "SVCD", "QQVGA", "SVGA", "XVGA", "WXGA", "SXGA", "WSXGA",
		"UXGA", "WUXGA", "LFT", "720", "1080", "1.3M (1280*960)", "2.5M (1872*1408)", 
		"5M (3744*1408)", "3M (2048*1536)", "5M (2432*2050)", "1.2M (1216*1024)", 
		"1408*1024", "8M (3296*2472)", "5M (2560*1920)", "960H", "960*720",
		"NHD" , "QNHD", "QQNHD"};
	
	// codec names
	public static final String[] codecNames = { "MPEG4", "MS-MPEG4", "MPEG2", "MPEG1", "H.263",
												"MJPG", "FCC-MPEG4", "H.264", "H.265", "SVAC"};
	
	// supported h264 profile names
	public static final String[] h264ProfileNames = { "H.264B", "H.264", "H.264E", "H.264H"};

	private static final String[] bitrateValues = {"10", "20", "32", "48", "64", "80", "96",
		"128", "160", "192", "224", "256", "320", "384", "448", "512", "640", "768", "896",
		"1024", "1280", "1536", "1792", "2048", "4096", "6144", "8192", "10240", "12288", "14336",
		"16384"};
	
	private static double log2(double a) {
		return Math.log(a) / Math.log(2);
	}
	
	private static int roundToInt(float a) {
		return (int)(a + 0.5);
	}
	
	/**
	 * Rounds a to the nearest multiple of ratio: a 1000 and ratio 128 give 1000/128 = 7.81,
	 * rounded to 8, so 1024; a zero ratio returns a unchanged.
	 */
	private static int scaleByRatio(int a, int ratio) {
	    if (ratio != 0)
	    {
	    	return ratio * roundToInt((float) a / ratio);
		}
	    return a;
	}
	
	public static List<String> listResolutionNames(int flags) {
		List<String> list = new ArrayList<String>();
		// Bit i selects resolutionNames[i], and an int has only 32 bits, so the loop stops at 32;
		// flags 0b101 yield D1 and BCIF.
		final int length = Math.min(resolutionNames.length, Integer.SIZE);
		
		for (int i = 0; i < length; ++i)
		{
			int mask = 1 << i;
			if ((flags & mask) != 0)
			{
				list.add(resolutionNames[i]);
			}
		}
		return list;
	}

    public static List<String> listSupportedResolutions(int type, NET_STREAM_CFG_CAPS streamCaps)
    {
        short snWidth;
        short snHight;
        List<String> list = new ArrayList<String>();
        // A type above 9 returns an empty list; otherwise abIndivResolution picks the table
        // indexed by type, or else the shared resolution list, and entries with zero width or
        // height are dropped.
        if (type <= 9)
        {
            if (streamCaps.abIndivResolution)
            {
                for (int i = 0; i < streamCaps.nIndivResolutionNums[type]; i++)
                {
                    snWidth = streamCaps.stuIndivResolutionTypes[type][i].snWidth;
                    snHight = streamCaps.stuIndivResolutionTypes[type][i].snHight;
                    if (0 == snWidth || 0 == snHight) continue;
                    list.add(ResolutionTable.formatResolution(snWidth, snHight));
                }
            }
            else
            {
                for (int i = 0; i < streamCaps.nResolutionTypeNum; i++)
                {
                    snWidth = streamCaps.stuResolutionTypes[i].snWidth;
                    snHight = streamCaps.stuResolutionTypes[i].snHight;
                    if (0 == snWidth || 0 == snHight) continue;
                    list.add(ResolutionTable.formatResolution(snWidth, snHight));
                }
            }
        }

        return list;
    }
	
	/**
	 * Helps determine optimal bitrate based on resolution info
	 * @param definition multiplier applied to both limits
	 * @param frameRate the frame rate of the targeted configuration
	 * @param w width of the resolution
	 * @param h height of the resolution
	 * @param bitrateMode the value 5 triples the lower limit
	 * @param limits receives the lower and upper bitrate limits
	 */
	public static void computeBitrateLimits(int definition, int frameRate,
			int w, int h, int bitrateMode, int[] limits) {
		// Frame rates above 149 are treated as 50. Example, 1920x1080 at 25 fps, definition 1,
		// mode not 5: fSize = 2073600 / 101376 / 25 = 0.818, frameNum = 27, bitRate1 = 27*7*0.818
		// = 154.6, so a = 154, d = 128/4 = 32 and the lower limit rounds to 160.
		if (frameRate > 149)
			frameRate = 50;
		
		double fSize = w * h / 101376.0 / frameRate;

		int frameNum = frameRate + 3 - 1;
		double bitRate1;
		if (bitrateMode == 5) {
			bitRate1 = frameNum * definition * 7 * 3 * fSize;
		} else {
			bitRate1 = frameNum * definition * 7 * fSize;
		}
		int a = (int) bitRate1;
		int d = (1 << (int) log2(bitRate1)) / 4;
		int limit1 = scaleByRatio(a, d);
		limits[0] = limit1;
		
		// The upper limit uses factor 40 in every mode; in the example bitRate2 = 883.6, d2 =
		// 512/4 = 128 and 883 rounds to 896. For a rate from 1 up to 4 the step is 0, so the
		// truncated value is kept.
		double bitRate2 = frameNum * definition * 40 * fSize;
		int a2= (int) bitRate2;
		int d2 = (1 << (int) log2(bitRate2)) / 4;
		int limit2 = scaleByRatio(a2, d2);
		limits[1] = limit2;
	}

    public static List<String> listSupportedCodecs(int nCompression, NET_STREAM_CFG_CAPS streamCaps){
        List<String> list = new ArrayList<String>();
        boolean reached;
        int nBitIndex = 0;
        // Bit i of nCompression selects codecNames[i]. When H.264 is set and profile ranks exist,
        // it is replaced by profile names: each rank is a 1-based index into h264ProfileNames,
        // output follows that array's order and a repeated rank adds its name once, so ranks {3,
        // 1} give H.264B and H.264E.
        for (nBitIndex = 0; nBitIndex < codecNames.length; nBitIndex++) {
            int mask = (1 << nBitIndex);
            if ((nCompression & mask) != 0) {
                if (codecNames[nBitIndex].equals("H.264") && streamCaps.nH264ProfileRankNum > 0) {
                    for (int i = 0; i < h264ProfileNames.length; i++) {
                        reached = false;
                        for (int j = 0; j < streamCaps.nH264ProfileRankNum; j++) {
                            if (i == streamCaps.bH264ProfileRank[j] - 1) {
                                reached = true;
                                break;
                            }
                        }
                        if (reached) {
                            list.add(h264ProfileNames[i]);
                        }
                    }
                } else {
                    list.add(codecNames[nBitIndex]);
                }
            }
        }

        return list;
    }
}
