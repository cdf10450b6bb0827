/*
 * Pager adapter that shows one zoomable photo for each path. Each image loads through the image
 * loader helper using RGB_565 bitmaps. Every page view is registered with the jazzy pager by
 * position. Pages are matched to views either directly or through the outline container that wraps
 * them.
 */
package com.mm.android.direct.cctv.localfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.android.direct.commonmodule.widget.jazzyviewpager.JazzyViewPager;
import com.mm.android.direct.commonmodule.widget.jazzyviewpager.OutlineContainer;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class PhotoViewPagerAdapter extends PagerAdapter {

	Context context;
	ArrayList<String> paths;
	JazzyViewPager viewPager;
	DisplayImageOptions options;

	public PhotoViewPagerAdapter(Context context, ArrayList<String> paths, JazzyViewPager viewPager) {
		this.context = context;
		this.paths = paths;
		this.viewPager = viewPager;

		// resetViewBeforeLoading clears a reused view before the new image arrives. RGB_565 stores
		// two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading().build();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page is found through the pager's position registry rather than the passed object.
		// Its registration is cleared after it is removed.
		View v = viewPager.findViewFromObject(position);
		if (v != null) {
			container.removeView(v);
			viewPager.setObjectForPosition(null, position);
			System.gc();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return paths == null ? 0 : paths.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = LayoutInflater.from(context);
		PhotoView root = (PhotoView) inflater.inflate(R.layout.localfile_ui_photoview, container, false);
		ImageLoaderHelper.displayImage(root, paths.get(position), options);
		container.addView(root);
		root.setOnDoubleTapListener(new DefaultOnDoubleTapListener((PhotoViewAttacher) root.getIPhotoViewImplementation()));
		viewPager.setObjectForPosition(root, position);
		return root;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// When the page is wrapped in an outline container, the photo is that container's first
		// child.
		return view instanceof OutlineContainer ? ((OutlineContainer) view).getChildAt(0) == obj : view == obj;
	}

}
