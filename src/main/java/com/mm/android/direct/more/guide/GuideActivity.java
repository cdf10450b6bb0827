/*
 * Shows a guide in a ViewPager in one of two modes, chosen by an intent flag. Without the flag, a
 * single page shows a countdown that a Timer and CountdownHandler drive from 4 down to 0 before
 * the main screen opens. The skip button takes the same route, and back is blocked. With the flag,
 * three image pages are shown, and back or the skip listener just finish this screen.
 */
package com.mm.android.direct.more.guide;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MainActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	boolean canCancel;
	TextView timeText;
	int countdown;
	Handler handler = new CountdownHandler(this);
	private ViewPager viewPager;
	private ViewPagerAdapter adapter;
	private ViewPagerNewAdapter newAdapter;
	private List<View> pages;
	private int[] guideImages;
	private Timer timer;

	private void readIntentExtras() {
		// A missing extra defaults to false, which selects the countdown mode.
		canCancel = getIntent().getBooleanExtra("isCanCanle", false);
		countdown = 4;
	}

	private void setupFirstPage() {
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		View page0 = inflater.inflate(R.layout.guide_new, null);
		pages.add(page0);
		page0.findViewById(R.id.gudie_btn).setOnClickListener(
				new SkipClickListener(this));
		// CountdownHandler writes to timeText on each tick.
		timeText = (TextView) page0.findViewById(R.id.guide_time);
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		adapter = new ViewPagerAdapter(pages, this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	private void startCountdown() {
		timer = new Timer();
		// The first tick comes after 100 ms and then one comes every second, posting 4, 3, 2, 1
		// and 0, so the main screen opens about four seconds in.
		timer.schedule(new CountdownTask(this), 100, 1000);
	}

	private void setupNewGuide() {
		guideImages = new int[] { R.drawable.newfeatures1,
				R.drawable.newfeatures2, R.drawable.newfeatures3 };
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		newAdapter = new ViewPagerNewAdapter(guideImages, this);
		viewPager.setAdapter(newAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {

	}

	final void markGuideShown() {
		// Sets isFirstIn to false so the prefs record that the guide was shown; commit writes
		// synchronously.
		SharedPreferences.Editor editor = getSharedPreferences("start_guide", android.content.Context.MODE_PRIVATE).edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}

	final void goToMain() {
		// Stops further ticks before leaving; timer is set only in countdown mode.
		timer.cancel();
		if (canCancel) {
			exitGuide();
		} else {
			startActivity(new Intent(this, MainActivity.class));
			overridePendingTransition(R.anim.activity_right,
					R.anim.activity_left);
			finish();
		}
	}

	final void exitGuide() {
		finish();
		overridePendingTransition(R.anim.activity_right_back,
				R.anim.activity_left_back);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		readIntentExtras();
		if (canCancel) {
			setupNewGuide();
		} else {
			setupFirstPage();
			startCountdown();
		}
	}

	@Override
	protected void onDestroy() {
		// timer stays null in the image-guide mode.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if (canCancel) {
				exitGuide();
			} else {
				// In countdown mode back is consumed, so the user must wait or press skip.
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
