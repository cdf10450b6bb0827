/*
 * Lists DeviceCredentials entries by username with at most one row marked as selected.
 * selectedPosition holds the marked index or -1 for none; toggleSelection updates it and redraws,
 * and getView shows the mark only on the matching row.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.List;

public class DeviceOnlineAdapter extends BaseAdapter {
    private Context context;
    private List<DeviceCredentials> items;
    private LayoutInflater inflater;
    /**
     * -1 means no row is selected; it is what getSelectedPosition returns before any toggle.
     */
    private int selectedPosition = -1;

    public DeviceOnlineAdapter(Context context, List<DeviceCredentials> data) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = data;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Tapping the selected row clears it and any other row moves the selection; with 2 selected,
     * toggleSelection(2) gives -1 and toggleSelection(3) gives 3. The position is not checked
     * against the list size.
     */
    public void toggleSelection(int position) {
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceOnlineViewHolder viewHolder = null;
        // The holder keeps the name and check views so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new DeviceOnlineViewHolder(this);
            convertView = inflater.inflate(R.layout.device_online_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.device_name);
            viewHolder.selectView = (ImageView) convertView.findViewById(R.id.device_select);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (DeviceOnlineViewHolder) convertView.getTag();
        }
        DeviceCredentials deviceCredentialsInfo = items.get(position);
        viewHolder.nameView.setText(deviceCredentialsInfo.getUsername());
        // Both visibilities are set since a recycled row may still show an old check mark.
        if (position == selectedPosition) {
            viewHolder.selectView.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.selectView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
