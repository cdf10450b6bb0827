package com.mm.android.direct.commonmodule.widget;

import android.app.ActivityGroup;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host over a ViewPager: each tab is an activity intent started in this group, its window is a page.
 */
public class TabPageActivity extends ActivityGroup implements ViewPager.OnPageChangeListener {

	private List<TabPageInfo> tabs = new ArrayList<TabPageInfo>();
	private List<View> pages = new ArrayList<View>();
	private int pagerId;

	public void addTab(TabPageInfo info, int pagerId) {
		tabs.add(info);
		this.pagerId = pagerId;
	}

	public void setupPager() {
		ViewPager viewPager = (ViewPager) findViewById(pagerId);
		for (TabPageInfo info : tabs) {
			pages.add(getLocalActivityManager().startActivity(info.getName(), info.getIntent()).getDecorView());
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
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object obj) {
				container.removeView((View) obj);
			}
		});
		viewPager.setOnPageChangeListener(this);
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
}
