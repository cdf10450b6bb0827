/*
 * Changes one color setting of the selected window's video up or down through adjustColorValue and
 * saves the config, or resets the config to its defaults.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

import com.company.NetSDK.AV_CFG_VideoColor;
import com.mm.android.direct.evoplusLite.R;

class VideoColorClickListener implements View.OnClickListener {

	final LivePreviewFragment fragment;
	int colorType;
	boolean increase;

	public VideoColorClickListener(LivePreviewFragment fragment, int type, boolean increase) {
		this.fragment = fragment;
		this.colorType = type;
		this.increase = increase;
	}

	@Override
	public void onClick(View v) {
		int windowIndex = fragment.playWindow.getSelectedWindowIndex();

		// Skips windows with no loaded color config or no playing stream; windowIndex must lie
		// within colorConfigs.
		if ((null == fragment.colorConfigs[windowIndex])
		    || !fragment.playWindow.isStreamPlayed(windowIndex)) {
			return;
		}

		fragment.showProgressDialog(R.string.common_msg_wait, false);

		AV_CFG_VideoColor color;

		color = fragment.colorConfigs[windowIndex].getColor();

		// Types 4 to 7 choose brightness, contrast, hue and saturation. Type 8 resets to defaults
		// and returns before the save below, and any other type saves the config unchanged.
		switch (colorType) {
			case 4:
				color.nBrightness = fragment.adjustColorValue(color.nBrightness, increase);
				break;
			case 5:
				color.nContrast = fragment.adjustColorValue(color.nContrast, increase);
				break;
			case 6:
				color.nHue = fragment.adjustColorValue(color.nHue, increase);
				break;
			case 7:
				color.nSaturation = fragment.adjustColorValue(color.nSaturation, increase);
				break;
			case 8:
				fragment.colorConfigs[windowIndex].resetDefaults();
				return;
		}
		fragment.colorConfigs[windowIndex].saveConfig();
	}
}
