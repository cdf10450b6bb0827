package com.mm.android.direct.cctv.window;

import com.mm.uc.WindowPolicy;

public class PlaybackWindowPolicy extends WindowPolicy {
	@Override
	public boolean isShowSwapWindowColor() {
		return true;
	}
}
