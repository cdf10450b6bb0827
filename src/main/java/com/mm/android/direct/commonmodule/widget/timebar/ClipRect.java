package com.mm.android.direct.commonmodule.widget.timebar;

public class ClipRect {
	public long start;
	public long end;

	public ClipRect(long start, long end) {
		this.start = start;
		this.end = end;
	}
}
