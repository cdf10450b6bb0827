/*
 * Feeds a list view with channel rows taken from the activity's channelList, reading that list on
 * every call so that the handler's notifyDataSetChanged shows newly added entries. Each row shows
 * only the entry's name. Recycled rows reuse the holder stored in the view's tag instead of
 * looking the text view up again.
 */
package com.mm.android.clouddisk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

class ChannelAdapter extends BaseAdapter {
    final CloudDiskChannelActivity activity;
    
    private Context context;
    public ChannelAdapter(CloudDiskChannelActivity activity, Context context) {
        this.activity = activity;
        this.context=context;
    }
	@Override
	public int getCount() {

		// A null list counts as zero rows, so the view is empty before anything is loaded.
		return activity.channelList == null ? 0 : activity.channelList.size();
	}

	@Override
	public Object getItem(int position) {

		// The position stands in for the item, and the click listener reads the entry from
		// channelList by index.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelItemHolder holder = null;
		View v;
		if (convertView == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.cloud_channellist_item, null);
			holder = new ChannelItemHolder(this);
			holder.nameView = (TextView) v
					.findViewById(R.id.cloud_channel_name);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ChannelItemHolder) v.getTag();
		}
		holder.nameView.setText(activity.channelList.get(position).name);
		return v;
	}

}
