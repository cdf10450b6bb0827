/*
 * List adapter that shows the access points held by the step-5 fragment, one row per stuInfo
 * entry. Rows reuse their views through a holder stored as the view tag, show a lock for secured
 * networks and hide the divider on the first row.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

class WifiListAdapter extends BaseAdapter {

  final DeviceSoftAPStep5ShowWifiListFragment fragment;

  private Context context;

  public WifiListAdapter(DeviceSoftAPStep5ShowWifiListFragment fragment, Context context) {
    super();
    this.fragment = fragment;
    this.context = context;
  }

  @Override public int getCount() {
    // The count is read live from the fragment, so it must not exceed the stuInfo length or
    // getView indexes past the array.
    return fragment.accessPoints.nCount;
  }

  @Override public Object getItem(int position) {
    return null;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    WifiListViewHolder viewHolder = null;
    // A new row inflates the layout once and caches its three views in the holder; a recycled row
    // takes the holder back from its tag.
    if (convertView == null) {
      viewHolder = new WifiListViewHolder(this);
      convertView = LayoutInflater.from(context)
          .inflate(R.layout.device_soft_ap_step5_show_wifi_list_item, null);
      viewHolder.lockIcon = (ImageView) convertView.findViewById(R.id.device_soft_ap_step5_show_wifi_list_lock);
      viewHolder.ssidText = (TextView) convertView.findViewById(R.id.device_soft_ap_step5_show_wifi_list_text);
      viewHolder.divider = convertView.findViewById(R.id.device_soft_ap_step5_show_wifi_list_line);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (WifiListViewHolder)convertView.getTag();
    }
    if (position == 0) {
      viewHolder.divider.setVisibility(View.GONE);
    } else {
      viewHolder.divider.setVisibility(View.VISIBLE);
    }

    // An entry counts as open only when both auth mode and encryption algorithm are zero, e.g.
    // mode 0 with algorithm 2 still shows the lock.
    if (fragment.accessPoints.stuInfo[position].nAuthMode == 0
        && fragment.accessPoints.stuInfo[position].nEncrAlgr == 0) {
      // 开放的
      viewHolder.lockIcon.setVisibility(View.INVISIBLE);
    } else {
      // 加密的
      viewHolder.lockIcon.setVisibility(View.VISIBLE);
    }
    viewHolder.ssidText.setText(new String(fragment.accessPoints.stuInfo[position].szSSID));
    return convertView;
  }
}
