/*
 * Binds a DeviceManagerFragment's list of DeviceInfo entries to rows of a caller-chosen layout,
 * showing each device name in white. Views are recycled through a DeviceItemViewHolder kept in the
 * row's tag. The row at the fragment's selectedIndex shows an unfolded arrow while the others show
 * a folded one.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceInfo;

import java.util.List;

class DeviceListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int layoutResId;
    final DeviceManagerFragment fragment;
    private List<DeviceInfo> devices;

    /**
     * The list is kept as given, not copied, and is read as DeviceInfo items.
     */
    public DeviceListAdapter(DeviceManagerFragment managerFragment, Context context, int layoutId, List data) {
        super();
        fragment = managerFragment;
        inflater = LayoutInflater.from(context);
        layoutResId = layoutId;
        devices = data;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceItemViewHolder viewHolder = null;
        // Lookups by id happen once per inflated row; recycled rows reuse the holder stored with
        // setTag.
        if (convertView == null) {
            viewHolder = new DeviceItemViewHolder(fragment);
            convertView = inflater.inflate(layoutResId, null);
            convertView.setBackgroundResource(R.color.colour_title_background_n);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.device_icon);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.device_item_desc);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.device_arrow);
            viewHolder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DeviceItemViewHolder) convertView.getTag();
        }
        DeviceInfo deviceInfo = devices.get(position);
        // Both branches set visibility because a recycled view may carry the last row's hidden
        // divider; with 5 devices only position 4 hides it.
        if (position == getCount() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        }
        else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        // A device with a non-null, non-empty username gets the normal icon background, otherwise
        // the error one.
        if (deviceInfo.getUsername() != null && !"".equals(deviceInfo.getUsername())) {
            viewHolder.iconView.setBackgroundResource(R.drawable.devicemanager_device_select);
        }
        else {
            viewHolder.iconView.setBackgroundResource(R.drawable.devicemanager_device_error_select);
        }
        // selectedIndex is read from the fragment on every bind, so a change to it shows only once
        // the rows are drawn again.
        if (position != fragment.selectedIndex) {
            viewHolder.arrowView.setImageResource(R.drawable.cameralist_body_dividefold_h);
        }
        else {
            viewHolder.arrowView.setImageResource(R.drawable.cameralist_body_divideunfold_h);
        }
        viewHolder.iconView.setVisibility(View.GONE);
        viewHolder.descView.setText(deviceInfo.getDeviceName());
        viewHolder.descView.setTextColor(Color.WHITE);
        return convertView;
    }
}
