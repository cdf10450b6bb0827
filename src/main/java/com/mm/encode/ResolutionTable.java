/*
 * Maps resolution names to pixel sizes and back through one static table of named entries, each
 * holding two Resolution values. getResolutionSize looks up a name, picks the first or second
 * value by orientation, and otherwise parses "width*height". findResolutionIndex and
 * formatResolution go the other way and take the first entry where either value matches.
 * ResolutionComparator relies on getResolutionSize to rank names by area.
 */
package com.mm.encode;

import com.mm.model.EndpointPair;
import com.mm.model.Resolution;

public class ResolutionTable {
	
	/**
	 * Entry order matters because every lookup stops at the first hit. Names such as "960*720"
	 * resolve from the table, not by the parsing fallback.
	 */
	private static EndpointPair[] resolutionTable = new EndpointPair[] {
		new EndpointPair("D1", new Resolution(704, 576), new Resolution(704, 480)), 
		new EndpointPair("HD1", new Resolution(352, 576), new Resolution(352, 480)),
		new EndpointPair("BCIF", new Resolution(704, 288), new Resolution(704, 240)),
		new EndpointPair("CIF", new Resolution(352, 288), new Resolution(352, 240)),
		new EndpointPair("QCIF", new Resolution(176, 144), new Resolution(176, 120)),
		new EndpointPair("VGA", new Resolution(640, 480), new Resolution(640, 480)),
		new EndpointPair("QVGA", new Resolution(320, 240), new Resolution(320, 240)),
		new EndpointPair("SVCD", new Resolution(480, 480), new Resolution(480, 480)),
		new EndpointPair("QQVGA", new Resolution(160, 128), new Resolution(160, 128)), 
		new EndpointPair("SVGA", new Resolution(800, 592), new Resolution(800, 592)),
		new EndpointPair("XVGA", new Resolution(1024, 768), new Resolution(1024, 768)),
		new EndpointPair("WXGA", new Resolution(1280, 800), new Resolution(1280, 800)),
		new EndpointPair("SXGA", new Resolution(1280, 1024), new Resolution(1280, 1024)),
		new EndpointPair("WSXGA", new Resolution(1600, 1024), new Resolution(1600, 1024)),
		new EndpointPair("UXGA", new Resolution(1600, 1200), new Resolution(1600, 1200)),
		new EndpointPair("WUXGA", new Resolution(1920, 1200), new Resolution(1920, 1200)),
		new EndpointPair("LFT", new Resolution(240, 192), new Resolution(240, 192)),
		new EndpointPair("720", new Resolution(1280, 720), new Resolution(1280, 720)),
		new EndpointPair("1080", new Resolution(1920, 1080), new Resolution(1920, 1080)),
		new EndpointPair("1.3M (1280*960)", new Resolution(1280, 960), new Resolution(1280, 960)),
		new EndpointPair("2.5M (1872*1408)", new Resolution(1872, 1408), new Resolution(1872, 1408)),
		new EndpointPair("5M (3744*1408)", new Resolution(3744, 1408), new Resolution(3744, 1408)), 
		new EndpointPair("3M (2048*1536)", new Resolution(2048, 1536), new Resolution(2048, 1536)),
		new EndpointPair("5M (2432*2050)", new Resolution(2432, 2050), new Resolution(2432, 2050)),
		new EndpointPair("1.2M (1216*1024)",new Resolution(1216, 1024), new Resolution(1216, 1024)),
		new EndpointPair("1408*1024", new Resolution(1408, 1024), new Resolution(1408, 1024)),
		new EndpointPair("8M (3296*2472)", new Resolution(3296, 2472), new Resolution(3296, 2472)),
		new EndpointPair("5M (2560*1920)", new Resolution(2560, 1920), new Resolution(2560, 1920)), 
		new EndpointPair("960H", new Resolution(960, 576), new Resolution(960, 480)),
		new EndpointPair("960*720", new Resolution(960, 720), new Resolution(960, 720)),
		new EndpointPair("NHD", new Resolution(640, 360), new Resolution(640, 360)),
		new EndpointPair("QNHD", new Resolution(320, 180), new Resolution(320, 180)),
		new EndpointPair("QQNHD", new Resolution(160, 90), new Resolution(160, 90)),
	};

	/**
	 * Returns the index of the first entry whose first or second Resolution matches, or -1 if none
	 * does, so a size listed in two entries reports the earlier one.
	 */
	public static int findResolutionIndex(int width, int height) {
		final int tableSize = resolutionTable.length;
		for (int i = 0; i < tableSize; ++i) {
			if (resolutionTable[i].getFirst().matches(width, height)
					|| resolutionTable[i].getSecond().matches(width, height))
				return i;
		}
		return -1;
	}

	/**
	 * Returns {width, height} for a name: orientation 0 takes the entry's first Resolution and 1
	 * its second, so "D1" gives {704, 576} or {704, 480}.
	 */
	public static int[] getResolutionSize(String strName, int orientation) {
		int[] iValue = new int[2];
		final int tableSize = resolutionTable.length;
		for (int i = 0; i < tableSize; i++) {
			if (strName.equals(resolutionTable[i].getName())) {
				// Any other orientation leaves both values at 0, which sends even a known name to
				// the parsing fallback below.
				if (orientation == 0) {
					iValue[0] = resolutionTable[i].getFirst().getWidth();
					iValue[1] = resolutionTable[i].getFirst().getHeight();
				} else if (orientation == 1) {
					iValue[0] = resolutionTable[i].getSecond().getWidth();
					iValue[1] = resolutionTable[i].getSecond().getHeight();
				}
				break;
			}
		}
		
		// Not found in the table: parse the name as "width*height"
		if (iValue[0] == 0 || iValue[1] == 0)
		{
			// "2688*1520" yields {2688, 1520}. A name without '*' throws
			// ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
			String[] strArray = strName.split("\\*");
			iValue[0] = Integer.valueOf(strArray[0]);
			iValue[1] = Integer.valueOf(strArray[1]);
		}
		
		return iValue;
	}

	/**
	 * Gives the matching entry's name, else "width*height": (1280, 720) gives "720" and (1366,
	 * 768) gives "1366*768". Either Resolution can match, so (704, 480) gives "D1", which
	 * getResolutionSize("D1", 0) turns back into {704, 576}.
	 */
	public static String formatResolution(int width, int height) {
		int idx = findResolutionIndex(width, height);
		if (idx != -1 && idx < resolutionTable.length) {
			return resolutionTable[findResolutionIndex(width, height)].getName();
		}
		return "" + width + "*" + height;
	}
    

}
