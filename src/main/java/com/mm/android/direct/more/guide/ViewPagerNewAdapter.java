/*
 * Pager adapter that shows one image per entry of imageIds. It inflates each page layout once and
 * keeps it in a cache keyed by position, so a page that scrolls back into range reuses its view.
 */
package com.mm.android.direct.more.guide;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mm.android.direct.evoplusLite.R;

import java.util.HashMap;

public class ViewPagerNewAdapter extends PagerAdapter {

	private HashMap<Integer, View> viewCache;
	private int[] imageIds;
	private Activity activity;
	private LayoutInflater inflater;

	public ViewPagerNewAdapter(int[] imageIds, Activity activity) {
		this.imageIds = imageIds;
		this.activity = activity;
		viewCache = new HashMap<Integer, View>();
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Removes the cached view from the pager but keeps it in viewCache for the next
	 * instantiateItem.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(viewCache.get(position));
	}

	@Override
	public int getCount() {
		
		return imageIds == null ? 0 : imageIds.length;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = viewCache.get(position);
		if (view == null) {
			view = inflater.inflate(R.layout.guide_new_item, null);
			viewCache.put(position, view);
		}
		ImageView guide = (ImageView) view.findViewById(R.id.guide);
		// The image is set on every instantiation, so cached and new views both show
		// imageIds[position]; for example, position 2 of three shows the third drawable.
		guide.setImageResource(imageIds[position]);
		
		
		((ViewPager) container).addView(view, 0);

		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
