package com.mm.android.direct.commonmodule.widget;

public interface OnColorSeekBarChangeListener {

	public void onTrackingStarted(ColorSeekBar colorSeekBar);

	public void onColorChanged(ColorSeekBar colorSeekBar, float progress,
			float alphaProgress);

	public void onColorSelected(ColorSeekBar colorSeekBar, float progress,
			float alphaProgress, int color);
}
