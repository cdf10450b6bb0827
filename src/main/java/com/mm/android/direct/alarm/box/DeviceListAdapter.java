/*
 * Feeds activity.alarmBoxes into a list view and shows each device's name in a recycled row. The
 * count and the items are read from the activity's list on every call, so the adapter and the
 * activity share that list.
 */
package com.mm.android.direct.alarm.box;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.AlarmBox;

class DeviceListAdapter extends BaseAdapter {
   private LayoutInflater inflater;
   final AlarmDeviceListActivity activity;

   public DeviceListAdapter(AlarmDeviceListActivity activity, Context context) {
      this.activity = activity;
      this.inflater = LayoutInflater.from(context);
   }

   public int getCount() {
      return this.activity.alarmBoxes.size();
   }

   public Object getItem(int position) {
      return this.activity.alarmBoxes.get(position);
   }

   /**
    * Row IDs are just positions, so an item's ID changes when the list is reordered.
    */
   public long getItemId(int position) {
      return position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      DeviceViewHolder holder;
      // A new row is inflated only when no row is offered for reuse. Its holder is stored as the
      // view's tag so recycled rows skip findViewById.
      if (convertView == null) {
         convertView = this.inflater.inflate(R.layout.alarm_device_item, null);
         holder = new DeviceViewHolder(activity);
         holder.descText = ((TextView)convertView.findViewById(R.id.device_item_desc));
         convertView.setTag(holder);
      } else {
         holder = (DeviceViewHolder)convertView.getTag();
      }
      holder.descText.setText(this.activity.alarmBoxes.get(position).getDeviceName());
      return convertView;
   }
}
