package com.mm.android.direct.commonmodule.widget;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host over a ViewPager: each tab is an intent; an activity's window, or a fragment of this activity, is a page.
 */
public class TabPageActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

	private List<TabPageInfo> tabs = new ArrayList<TabPageInfo>();
	private List<View> pages = new ArrayList<View>();
	private int pagerId;
	private ViewPager viewPager;
	private LocalActivityManager activityManager;
	private static final String STATES_KEY = "tabpage:states";

	public void addTab(TabPageInfo info, int pagerId) {
		tabs.add(info);
		this.pagerId = pagerId;
	}

	public void setupPager() {
		viewPager = (ViewPager) findViewById(pagerId);
		for (TabPageInfo info : tabs) {
			String name = info.getIntent().getComponent().getClassName();
			if (isFragment(name)) {
				FrameLayout page = new FrameLayout(this);
				page.setId(View.generateViewId());
				page.setTag(name);
				pages.add(page);
			} else {
				pages.add(activityManager.startActivity(info.getName(), info.getIntent()).getDecorView());
			}
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				return view == obj;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = pages.get(position);
				container.addView(page);
				if (page.getTag() != null && getSupportFragmentManager().findFragmentById(page.getId()) == null) {
					getSupportFragmentManager().beginTransaction()
							.add(page.getId(), Fragment.instantiate(TabPageActivity.this, (String) page.getTag())).commitAllowingStateLoss();
					getSupportFragmentManager().executePendingTransactions();
				}
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object obj) {
				container.removeView((View) obj);
			}
		});
		viewPager.setOnPageChangeListener(this);
	}

	private boolean isFragment(String className) {
		try {
			return Fragment.class.isAssignableFrom(Class.forName(className));
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public void setCurrentTab(int index) {
		viewPager.setCurrentItem(index);
	}

	protected void onTabSelected(int index) {
	}

	@Override
	public void onPageSelected(int position) {
		onTabSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager = new LocalActivityManager(this, false);
		activityManager.dispatchCreate(savedInstanceState != null ? savedInstanceState.getBundle(STATES_KEY) : null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundle state = activityManager.saveInstanceState();
		if (state != null) {
			outState.putBundle(STATES_KEY, state);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		activityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		activityManager.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityManager.dispatchDestroy(isFinishing());
	}
}
