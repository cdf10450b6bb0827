/*
 * Orders resolution names by pixel area, largest first, using each name's orientation-0 size from
 * ResolutionTable; sorting with it puts "1080" (1920*1080 = 2073600) before "720" (1280*720 =
 * 921600).
 */
package com.mm.encode;

import java.util.Comparator;

public class ResolutionComparator implements Comparator<Object> {
	
	@Override
	public int compare(Object arg0, Object arg1) {
		String str0 = (String)arg0;
		String str1 = (String)arg1;
		
		int[] info0 = ResolutionTable.getResolutionSize(str0, 0);
		int[] info1 = ResolutionTable.getResolutionSize(str1, 0);
		
		int res0 = info0[0] * info0[1];
		int res1 = info1[0] * info1[1];
		if (res0 > res1)
		{
			return -1;
		}
		else if (res0 == res1)
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}
}
