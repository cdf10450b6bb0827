/*
 * Binds alarm messages to list rows that show type, source label, time and a read or unread icon.
 * The row count comes from the message list, while each row's content comes from the EventInfo
 * list at the same position, so both lists must have the same length and order. Rows are recycled
 * through an EventViewHolder kept as the view's tag. updateData swaps the lists and device name
 * without redrawing, so callers still call notifyDataSetChanged.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.Message2;

import java.util.List;

public class EventMessageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Message2> items;
    private String deviceName;
    private List<EventInfo> eventInfos;

    /**
     * The channelName argument is not stored; each row's channel name comes from its own
     * EventInfo.
     */
    public EventMessageAdapter(Context context, List<EventInfo> eventInfos, List<Message2> items, String deviceName,
            String channelName) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.deviceName = deviceName;
        this.eventInfos = eventInfos;
    }

    public void updateData(List<EventInfo> eventInfos, List<Message2> items, String deviceName,
            String channelName) {
        this.items = items;
        this.deviceName = deviceName;
        this.eventInfos = eventInfos;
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
        // The id is just the position, so ids do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        EventViewHolder holder;
        // A row is inflated only when no recycled view is offered; the holder saves the view
        // lookups for every later bind.
        if (view == null) {
            holder = new EventViewHolder(this);
            view = inflater.inflate(R.layout.alarm_eventmessge_item, viewGroup, false);
            holder.typeView = (TextView) view.findViewById(R.id.alarm_item_type);
            holder.channelView = (TextView) view.findViewById(R.id.alarm_item_device_channel);
            holder.timeView = (TextView) view.findViewById(R.id.alarm_item_time);
            holder.iconView = (ImageView) view.findViewById(R.id.alarm_item_icon);
            holder.alarmView = (ImageView) view.findViewById(R.id.alarm_item_alarm);
            holder.divider = view.findViewById(R.id.line);
            view.setTag(holder);
        } else {
            holder = (EventViewHolder) view.getTag();
        }
        // The divider under the last row is hidden so the list has no trailing line.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        String type = eventInfos.get(position).getAlarmEvent().getAlarmType();
        String time = eventInfos.get(position).getAlarmEvent().getAlarmTime();
        int channelNum = eventInfos.get(position).getAlarmEvent().getChannelNum();
        boolean isChecked = eventInfos.get(position).getAlarmEvent().isChecked();
        eventInfos.get(position).getAlarmEvent().isAlarmEnable();
        String channelName = eventInfos.get(position).getChannelName();
        // A checked message gets the plain icon, an unchecked one the new-message icon.
        if (isChecked) {
            holder.iconView.setImageResource(R.drawable.push_message_s);
        } else {
            holder.iconView.setImageResource(R.drawable.push_newmessage_s);
        }

        // AlarmLocal gets a fixed string; every other type is named through CommonUtil.
        if ("AlarmLocal".equals(type)) {
            holder.typeView.setText(context.getResources().getString(R.string.push_type_alarmbox_invade));
        } else {
            holder.typeView.setText(CommonUtil.getPushTypeName(
                    context, type));
        }
        
        // Without a channel name the label is built from the number: channel 0 shows only the
        // device name, while channel 2 on a device named Hall gives Hall_, then the channel
        // string, then 3, because the displayed number is one-based.
        if (null == channelName) {
            if (0 == channelNum) {
                holder.channelView.setText(deviceName);
            } else {
                holder.channelView.setText(deviceName+
                        "_"
                        + context.getResources().getString(R.string.remote_chn_num)
                        + (channelNum + 1));
            }
        } else {
            // With a name, only an RCEmergencyCall on channel 0 drops the suffix; everything else
            // reads device_channelName. type is dereferenced here, so it must not be null on this
            // branch.
            if (0 == channelNum && type.equals("RCEmergencyCall")) {
                holder.channelView.setText(deviceName);
            } else {
                holder.channelView.setText(deviceName + "_"+ channelName);
            }
        }
        holder.timeView.setText(time);
        return view;
    }

}
