/*
 * Supplies the rows of a file-type list, reading names from the owning CloudDiskFileTypeActivity's
 * typeList each time a row is drawn. Rows inflate cloud_file_type_item and keep their name view in
 * a FileTypeViewHolder stored as the view's tag.
 */
package com.mm.android.clouddisk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

//适配Adapter
class FileTypeAdapter extends BaseAdapter {
	final CloudDiskFileTypeActivity activity;
	private Context context;

	public FileTypeAdapter(CloudDiskFileTypeActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of failing.
		return activity.typeList == null ? 0 : activity.typeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the type entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		FileTypeViewHolder holder;
		// Recycled rows reuse the holder from their tag, so findViewById runs only for new rows.
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.cloud_file_type_item, null);
			holder = new FileTypeViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.cloud_file_type_name);
			view.setTag(holder);
		} else {
			holder = (FileTypeViewHolder) view.getTag();
		}
		holder.nameView.setText(activity.typeList.get(position).name);
		return view;
	}
}
