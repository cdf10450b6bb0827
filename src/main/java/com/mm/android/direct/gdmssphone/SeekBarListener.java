package com.mm.android.direct.gdmssphone;

public interface SeekBarListener {
	void onStartTrackingTouch(DVRSeekBar seekBar, float x, float y);

	void onProgressChanged(DVRSeekBar seekBar, float x, float y);

	void onStopTrackingTouch(DVRSeekBar seekBar);
}
