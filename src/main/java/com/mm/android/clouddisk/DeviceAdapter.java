/*
 * Feeds a list view with device rows taken from the activity's deviceList, reading that list on
 * every call so that the handler's notifyDataSetChanged shows added devices. Each row shows only
 * the device name. Recycled rows reuse the holder kept in the view tag.
 */
package com.mm.android.clouddisk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

class DeviceAdapter extends BaseAdapter {
    final CloudDiskDeviceActivity activity;
    
    private Context context;
    public DeviceAdapter(CloudDiskDeviceActivity activity, Context context) {
        this.activity = activity;
        this.context=context;
    }
	@Override
	public int getCount() {

		// A null list reports zero rows.
		return activity.deviceList == null ? 0 : activity.deviceList.size();
	}

	@Override
	public Object getItem(int position) {

		// The position stands in for the item, and the click listener reads the entry from
		// deviceList by index.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceItemHolder holder = null;
		View v;
		if (convertView == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.cloud_devicelist_item, null);
			holder = new DeviceItemHolder(this);
			holder.nameView = (TextView) v
					.findViewById(R.id.cloud_device_name);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (DeviceItemHolder) v.getTag();
		}
		holder.nameView.setText(activity.deviceList.get(position).name);
		return v;
	}

}
