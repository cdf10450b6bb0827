/*
 * Full-screen photo viewer that pages through image paths passed in the intent, starting at a
 * given index. It reads the "paths" and "index" extras and builds a fading, stacked pager backed
 * by the photo pager adapter. It tracks which page is visible. The title back button and the
 * hardware back key both close the screen with the same reverse slide animation.
 */
package com.mm.android.direct.cctv.localfile;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.widget.jazzyviewpager.JazzyViewPager;
import com.mm.android.direct.commonmodule.widget.jazzyviewpager.TransitionEffect;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.util.ArrayList;

public class ImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private JazzyViewPager viewPager;
	private int currentIndex;
	private PhotoViewPagerAdapter adapter;

	private ArrayList<String> paths = new ArrayList<String>();

	private void readIntent() {
		currentIndex = getIntent().getIntExtra("index", 0);
		paths = getIntent().getStringArrayListExtra("paths");
		// A missing extra becomes an empty list, so the adapter reports zero pages.
		if (paths == null) {
			paths = new ArrayList<String>();
		}

		// An out-of-range index is clamped to the last page; for example, index 7 with 5 paths
		// becomes 4. With no paths it becomes -1.
		if (currentIndex >= paths.size()) {
			currentIndex = paths.size() - 1;
		}
	}

	private void setupViewPager() {
		setupTitleBar();

		viewPager = (JazzyViewPager) findViewById(R.id.viewpager);
		viewPager.setFadeEnabled(true);
		viewPager.setTransitionEffect(TransitionEffect.Stack);
		adapter = new PhotoViewPagerAdapter(this, paths, viewPager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(currentIndex);
	}

	private void setupTitleBar() {
		View titleLayout = findViewById(R.id.title_layout);
		ImageView back = (ImageView) titleLayout.findViewById(R.id.title_left_image);
		back.setBackgroundResource(R.drawable.title_btn_back);
		back.setOnClickListener(this);
		// The title shows the second entry of the display type string array.
		String[] titles = getResources().getStringArray(R.array.push_display_type);
		TextView centerLabel = (TextView) titleLayout.findViewById(R.id.title_center);
		centerLabel.setText(titles[1]);
	}

	private void exit() {
		finish();
		// The transition is set right after finish so the closing screen uses the back slide
		// animation.
		overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_image:
			exit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loaclfile_image_layout);

		readIntent();
		setupViewPager();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		currentIndex = arg0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed here so exit() runs; every other key goes to the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			exit();
		
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
