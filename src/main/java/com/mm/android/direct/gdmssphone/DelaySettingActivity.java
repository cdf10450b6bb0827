/*
 * Edits a single delay value with a SeekBar and returns it to the caller. The range and starting
 * value come from the "min", "max" and "delay" intent extras. Pressing back finishes the screen
 * and returns the current delay in a "delay" result extra.
 */
package com.mm.android.direct.gdmssphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class DelaySettingActivity extends BaseActivity {
	TextView delayText;
	private SeekBar delaySeekBar;

	/**
	 * Package-visible, so listener classes in this package can reach it; returnDelay sends
	 * whatever value it holds at that moment.
	 */
	int delay = 0;
	int minDelay = 0;
	private int maxDelay = 0;

	private String configTitle = null;

	final void returnDelay() {
		Intent intent = new Intent();
		intent.putExtra("delay", delay);

		this.setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.activity_right_back,
				R.anim.activity_left_back);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.setting_layout_ptz);
		minDelay = getIntent().getIntExtra("min", 0);
		maxDelay = getIntent().getIntExtra("max", 0);
		delay = getIntent().getIntExtra("delay", 0);
		configTitle = getIntent().getStringExtra("configTitle");

		ImageView backView = (ImageView) findViewById(R.id.title_left_image);
		backView.setBackgroundResource(R.drawable.title_btn_back);
		backView.setOnClickListener(new DelaySettingBackListener(this));

		((TextView) findViewById(R.id.title_center)).setText(configTitle);
		delayText = (TextView) findViewById(R.id.progress);
		delayText.setText(String.valueOf(delay));
		delaySeekBar = (SeekBar) findViewById(R.id.seek);
		// SeekBar counts from 0, so the range is shifted by minDelay: min 5, max 60 and delay 10
		// give a bar max of 55 and a progress of 5.
		delaySeekBar.setMax(maxDelay - minDelay);
		delaySeekBar.setProgress(delay - minDelay);
		delaySeekBar.setOnSeekBarChangeListener(new DelaySeekBarListener(this));
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean b;

		// Key code 4 is the back key; it returns the delay and consumes the event rather than
		// passing it to the base class.
		if (paramInt == 4) {
			returnDelay();
			b = true;
		} else {
			b = super.onKeyDown(paramInt, paramKeyEvent);
		}

		return b;
	}
}
