/*
 * Backs the photo grid, where each cell shows a thumbnail of one path in imagePaths. The thumbnail
 * is built and saved to thumbDir the first time the cell is shown, then loaded through
 * ImageLoaderHelper. In selection mode a tap toggles the item in selectedPaths; otherwise it opens
 * ImageActivity at that index. A long press switches the fragment into selection mode, and
 * selection changes are reported back to the fragment.
 */
package com.mm.android.direct.cctv.localfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

class ImageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	final BaseImageFragment fragment;
	private LayoutInflater inflater;

	private DisplayImageOptions displayOptions;

	public ImageAdapter(BaseImageFragment fragment, Context context) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
		// Shows the placeholder drawable while loading and on failure, caches in memory, and
		// decodes as RGB_565 at 2 bytes per pixel instead of 4.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.localfile_body_picturebg_n)
				.showStubImage(R.drawable.localfile_body_picturebg_n)
				.cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return fragment.imagePaths != null ? fragment.imagePaths.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageViewHolder holder;
		// The views are looked up only when a cell is first inflated; recycled cells reuse the
		// stored holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photo_item, null);
			holder = new ImageViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.photo_image);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.photo_checked);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		// The check mark is visible only in selection mode, and it is selected when the cell's
		// path is in selectedPaths.
		if (fragment.selectionMode && fragment.selectedPaths != null) {
			holder.checkBox.setVisibility(View.VISIBLE);
			if (fragment.selectedPaths.contains(fragment.imagePaths.get(position)))
				holder.checkBox.setSelected(true);
			else
				holder.checkBox.setSelected(false);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}



		int start = fragment.imagePaths.get(position).lastIndexOf("/");
		// The thumbnail keeps the source file name inside thumbDir, so /a/b/x.jpg becomes thumbDir
		// + x.jpg; thumbDir must therefore end with a separator.
		String previewFileName = fragment.thumbDir + fragment.imagePaths.get(position).substring(start+1, fragment.imagePaths.get(position).length());

		File positionPreview = new File(previewFileName);
		// A thumbnail is generated only once; when the file already exists, all decoding is
		// skipped.
		if(!positionPreview.exists()) {
			try {
				// The bounds-only pass reads outWidth without allocating pixels, so a 1920-wide
				// image in a 320-wide cell gets inSampleSize 6. The options object is shared
				// through the fragment, so an image no wider than the cell keeps the earlier
				// sample size.
				fragment.decodeOptions.inJustDecodeBounds = true;
				fragment.previewBitmap = BitmapFactory.decodeFile(fragment.imagePaths.get(position), fragment.decodeOptions);
				if (fragment.decodeOptions.outWidth > fragment.itemWidth) {
					fragment.decodeOptions.inSampleSize = fragment.decodeOptions.outWidth/fragment.itemWidth;
				}
				fragment.decodeOptions.inJustDecodeBounds = false;

				fragment.previewBitmap = BitmapFactory.decodeFile(fragment.imagePaths.get(position), fragment.decodeOptions);
				if (null != fragment.previewBitmap)
				{
					// The bitmap is scaled to the exact cell size and saved, so later calls find
					// the file and skip decoding.
					fragment.previewBitmap = Bitmap.createScaledBitmap(fragment.previewBitmap, fragment.itemWidth, fragment.itemHeight, false);
					CommonUtils2.saveBitmap(fragment.previewBitmap, previewFileName);
				}
			} catch (OutOfMemoryError e) {
				// After running out of memory, the decode is retried with a fixed sample size of
				// 10 to use less memory.
				fragment.decodeOptions.inSampleSize = 10;
				fragment.previewBitmap = BitmapFactory.decodeFile(fragment.imagePaths.get(position),	fragment.decodeOptions);
				if (null != fragment.previewBitmap)
				{
					fragment.previewBitmap = Bitmap.createScaledBitmap(fragment.previewBitmap, fragment.itemWidth, fragment.itemHeight, false);
					CommonUtils2.saveBitmap(fragment.previewBitmap, previewFileName);
				}
			}
		}

		try{
			Object oldTag = holder.image.getTag();
			// The tag holds the path this view last loaded. A load starts only when a recycled
			// view now shows a different file.
			if (null == oldTag || !oldTag.toString().equals(previewFileName)){
				holder.image.setTag(previewFileName);
				ImageLoaderHelper.displayImage(holder.image, previewFileName, displayOptions);
			}
		} catch (OutOfMemoryError e) {
			Log.e("localfile","OutOfMemoryError");
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if (fragment.selectionMode) {
			ImageView checkedView = (ImageView) view
					.findViewById(R.id.photo_checked);
			// Toggles the item's membership. onAllSelectedChanged receives true while not every
			// item is selected.
			if (!fragment.selectedPaths.contains(fragment.imagePaths.get(position))) {
				fragment.selectedPaths.add(fragment.imagePaths.get(position));
				checkedView.setSelected(true);
			} else {
				fragment.selectedPaths.remove(fragment.imagePaths.get(position));
				checkedView.setSelected(false);
			}
			fragment.onAllSelectedChanged(fragment.selectedPaths.size() != fragment.imagePaths
					.size());
			fragment.onHasSelectionChanged(!fragment.selectedPaths.isEmpty());
		} else {
			Intent intent = new Intent();
			intent.putExtra("index", position);
			intent.putExtra("paths", fragment.imagePaths);
			intent.setClass(fragment.activity, ImageActivity.class);
			fragment.startActivityForResult(intent, 0);
			fragment.activity.overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A long press only acts outside selection mode. It preselects the pressed item, turns on
		// selection mode and returns true to consume the event; in selection mode it returns
		// false.
		if (!fragment.selectionMode) {
			if (!fragment.selectedPaths.contains(fragment.imagePaths.get(position))) {
				fragment.selectedPaths.add(fragment.imagePaths.get(position));
			}
			fragment.setSelectionMode(true);
			fragment.onAllSelectedChanged(fragment.selectedPaths.size() != fragment.imagePaths
					.size());
			fragment.onHasSelectionChanged(!fragment.selectedPaths.isEmpty());
			return true;
		}

		return false;
	}
}
