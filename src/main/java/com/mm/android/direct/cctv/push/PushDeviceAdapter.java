package com.mm.android.direct.cctv.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

class PushDeviceAdapter extends ArrayAdapter<Object>
{

    final DevicePushActivity activity;
    private LayoutInflater inflater;
    private int layoutRes;

    public PushDeviceAdapter(DevicePushActivity devicePushActivity, Context context, int i)
    {
        super(context, i);
        activity = devicePushActivity;
        inflater = LayoutInflater.from(context);
        layoutRes = i;
    }

    public int getCount()
    {
        return activity.devices == null ? 0 : activity.devices.size();
    }

    public View getView(int i, View view, ViewGroup viewGroup)
    {
        PushDeviceHolder holder;
        if(view == null)
        {
            holder = new PushDeviceHolder(this);
            view = inflater.inflate(layoutRes, null);
            holder.logo = (ImageView)view.findViewById(R.id.device_push_logo);
            holder.name = (TextView)view.findViewById(R.id.device_push_desc);
            holder.name.setGravity(19);
            holder.prompt = (TextView)view.findViewById(R.id.device_push_prompt);
            holder.state = (TextView)view.findViewById(R.id.device_push_state);
            holder.icon = (ImageView)view.findViewById(R.id.device_push_icon);
            holder.line = view.findViewById(R.id.line);
            view.setTag(holder);
        } else
        {
            holder = (PushDeviceHolder)view.getTag();
        }
        if(i == -1 + getCount())
            holder.line.setVisibility(8);
        else
            holder.line.setVisibility(0);
        holder.prompt.setVisibility(8);
        holder.state.setVisibility(0);
        holder.icon.setVisibility(0);
        holder.icon.setImageResource(R.drawable.devicemanager_arrow_select);
        PushEventInfo pushEventInfo = (activity.devices.get(i));
        int channel = pushEventInfo.getChannel();
        String eventName = pushEventInfo.getEventName();
        holder.name.setHint(String.valueOf(channel));
        holder.name.setText(eventName);
        if(!pushEventInfo.isEnabled())
        {
            holder.state.setText(R.string.push_closed);
        } else
        {
            holder.state.setVisibility(8);
            if(pushEventInfo.isPopup())
            {
                holder.prompt.setVisibility(0);
                holder.prompt.setText(pushEventInfo.getDetail());
            } else
                holder.prompt.setVisibility(8);
        }
        return view;
    }
}
