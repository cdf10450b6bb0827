/*
 * Sorts image path strings in descending lexicographic order by swapping the operands of
 * String.compareTo, so "b" comes before "a".
 */
package com.mm.android.direct.cctv.localfile;

import java.util.Comparator;

class DescendingImageComparator implements Comparator<String> {
	
	final BaseImageFragment fragment;
	
	DescendingImageComparator(BaseImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(String lhs, String rhs) {
		return reverseCompare(lhs, rhs);
	}
	
	public int reverseCompare(String lhs, String rhs) {
		return rhs.compareTo(lhs);
	}
}
