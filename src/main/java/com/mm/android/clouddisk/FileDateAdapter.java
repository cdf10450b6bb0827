/*
 * Supplies a list view with one text row per entry of the activity's dateList, showing each
 * entry's name field. Rows are recycled: a row is inflated only when the list view offers none to
 * reuse, and its holder is kept as the view's tag.
 */
package com.mm.android.clouddisk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

class FileDateAdapter extends BaseAdapter {

	private Context context;
	final CloudDiskFileDateActivity activity;

	public FileDateAdapter(CloudDiskFileDateActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row before the activity
		// fills it.
		return (activity.dateList == null) ?  0 : activity.dateList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the list entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileDateViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cloud_file_date_item,
					null);
			convertView.setTag((viewHolder = new FileDateViewHolder(this)));
			
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.cloud_file_date_name);
			
		} else {
			viewHolder = (FileDateViewHolder)convertView.getTag();
		}
		
		
		viewHolder.nameView.setText(activity.dateList.get(position).name);
		
		return convertView;
	}
	
}
