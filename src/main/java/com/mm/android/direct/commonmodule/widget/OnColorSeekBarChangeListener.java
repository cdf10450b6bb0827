/*
 * Callbacks for a color seek bar: touch start and stop, and progress changes together with the
 * alpha progress and the resulting color.
 */
package com.mm.android.direct.commonmodule.widget;

public interface OnColorSeekBarChangeListener {

	public void onStopTrackingTouch(ColorSeekBar colorSeekBar);

	public void onStartTrackingTouch(ColorSeekBar colorSeekBar, float progress,
			float alphaProgress);

	public void onProgressChanged(ColorSeekBar colorSeekBar, float progress,
			float alphaProgress, int color);
}
