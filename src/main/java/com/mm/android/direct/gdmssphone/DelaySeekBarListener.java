package com.mm.android.direct.gdmssphone;

import android.widget.SeekBar;

class DelaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final DelaySettingActivity activity;

	DelaySeekBarListener(DelaySettingActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.delay = progress + activity.minDelay;
		activity.delayText.setText(String.valueOf(activity.delay));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
