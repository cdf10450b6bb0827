/*
 * Binds the activity's fileItems list to list rows, showing each item's name, a marker when
 * linkFlag is set and a check icon for its selected flag. Icons come from the in-memory
 * BitmapCache first, then a thumbnail file on disk, and otherwise a placeholder is shown while the
 * activity is asked to fetch a 50 by 50 thumbnail. The adapter keeps no list of its own, so it
 * shows whatever the activity's list holds when the view redraws.
 */
package com.mm.android.clouddisk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.io.File;
import java.io.FileInputStream;

public class FileListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	final CloudFileListActivity activity;
	Context context;
	LayoutInflater inflater;

	public FileListAdapter(final CloudFileListActivity activity2,
			final Context context) {
		this.activity = activity2;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null list counts as empty, so the view can be bound before any listing has loaded.
		if (this.activity.fileItems == null) {
			return 0;
		}
		return this.activity.fileItems.size();
	}

	/**
	 * Returns the position itself rather than the item; getView reads the row data from fileItems
	 * by index.
	 */
	public Object getItem(final int n) {
		return n;
	}

	public long getItemId(final int n) {
		return n;
	}

	public View getView(final int n, View rootView, final ViewGroup viewGroup) {
		ShareItemViewHolder shareItemViewHolder = null;
		// A new row is inflated only when no recycled one is offered; the holder stored as the tag
		// spares repeated findViewById lookups on reuse.
		if (rootView == null) {
			rootView = this.inflater.inflate(R.layout.cloud_filelist_item,
					(ViewGroup) null);
			shareItemViewHolder = new ShareItemViewHolder(this);
			shareItemViewHolder.nameView = ((TextView) rootView
					.findViewById(R.id.cloud_file_name));
			shareItemViewHolder.iconView = ((ImageView) rootView
					.findViewById(R.id.cloud_file_img));
			shareItemViewHolder.checkView = ((ImageView) rootView
					.findViewById(R.id.cloud_file_checked));
			shareItemViewHolder.moreView = ((ImageView) rootView
					.findViewById(R.id.cloud_file_img_downloaded));
			rootView.setTag((Object) shareItemViewHolder);
		} else {
			shareItemViewHolder = (ShareItemViewHolder) rootView.getTag();
		}
		shareItemViewHolder.nameView
				.setText(this.activity.fileItems.get(n).name);
		if (this.activity.fileItems.get(n).linkFlag) {
			shareItemViewHolder.moreView.setVisibility(View.VISIBLE);
		} else {
			shareItemViewHolder.moreView.setVisibility(View.GONE);
		}
		if (this.activity.fileItems.get(n).selected) {
			shareItemViewHolder.checkView
					.setImageResource(R.drawable.cameralist_body_check_h);
		} else {
			shareItemViewHolder.checkView
					.setImageResource(R.drawable.cameralist_body_check_n);
		}
		// A fresh listener is attached on every bind because recycled rows move to new positions
		// and must toggle the current one.
		shareItemViewHolder.checkView.setOnClickListener(new CheckClickListener(
				this, n, shareItemViewHolder));
		final String remotePath = this.activity.fileItems.get(n).path;
		// Character 47 is '/', so a path like /photos/a.jpg yields a.jpg as the key for the local
		// thumbnail path and the dav check.
		String str = remotePath.substring(remotePath.lastIndexOf(47) + 1);
		final String cachePath = this.activity.getThumbnailPath(str);
		// The memory cache is keyed by the full remote path, while the disk thumbnail is keyed by
		// the file name alone.
		Bitmap bitmap = BitmapCache.getInstance().get2(remotePath);
		if (bitmap != null && !bitmap.isRecycled()) {
			shareItemViewHolder.iconView.setImageBitmap(bitmap);
		} else {
			try {
				final File file = new File(cachePath);
				// Dav items get a fixed icon and never trigger a thumbnail fetch.
				if (this.activity.isDav(str)) {
					shareItemViewHolder.iconView
							.setImageResource(R.drawable.localfile_cloud_dav);
				} else if (file.exists()) {
					FileInputStream fileInputStream=new FileInputStream(file);
					if(fileInputStream!=null){
						this.activity.thumbnail = BitmapFactory.decodeStream(fileInputStream);
						if (this.activity.thumbnail != null
								&& !this.activity.thumbnail.isRecycled()) {
							shareItemViewHolder.iconView
									.setImageBitmap(this.activity.thumbnail);
							BitmapCache.getInstance().add(remotePath,
									this.activity.thumbnail);
						} else {
							// unreadable cached thumbnail: drop it and fetch again
							file.delete();
							shareItemViewHolder.iconView
									.setImageResource(R.drawable.localfile_cloud_package);
							this.activity.fetchThumbnail(remotePath, cachePath, 50,
									50);
						}
					}
				} else {
					shareItemViewHolder.iconView
							.setImageResource(R.drawable.localfile_cloud_package);
					this.activity.fetchThumbnail(remotePath, cachePath, 50, 50);
				}
			} catch (Exception ex) {
				shareItemViewHolder.iconView
						.setImageResource(R.drawable.localfile_cloud_package);
				this.activity.fetchThumbnail(remotePath, cachePath, 50, 50);
				ex.printStackTrace();
			}
		}
		return rootView;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view,
			final int n, final long n2) {
	}
}
