/*
 * Supplies device name rows to a list shown by DevicePopupWindow, reading its devices list each
 * time rather than keeping its own copy.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceInfo;

class DeviceListAdapter extends BaseAdapter {
    final DevicePopupWindow owner;
    private LayoutInflater inflater;

    public DeviceListAdapter(DevicePopupWindow devicepopupwindow, Context context) {
        super();
        owner = devicepopupwindow;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Size, items and row text all read owner.devices on every call, so edits to that list
        // appear once the adapter is notified.
        return owner.devices.size();
    }

    public Object getItem(int position) {
        return owner.devices.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DeviceViewHolder holder;
        // A new row is inflated only when no recycled view is passed in, and its TextView is
        // cached in a holder stored as the view's tag.
        if (view == null) {
            view = inflater.inflate(R.layout.alarm_devicelist_item, null);
            holder = new DeviceViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.alarm_item_name);
            view.setTag(holder);
        } else {
            holder = (DeviceViewHolder) view.getTag();
        }
        // Text is set on every call, including reused rows, so a row never keeps a previous
        // device's name.
        holder.nameView.setText(owner.devices.get(position).getDeviceName());
        return view;
    }

}
