package com.mm.android.direct.commonmodule.widget.timebar;

public interface TimeBarListener {
	void onProgressChanged(DateSeekBar seekBar, float progress);

	void onTouchDownAction(DateSeekBar seekBar, float progress, float max);

	void onTouchMoveAction(DateSeekBar seekBar, float progress, float max);

	void onTouchUpAction(DateSeekBar seekBar, long date, int winIndex);
}
