/*
 * Binds each device map in DeviceTalkActivity.devices to a talk-list row that shows the device
 * name. The divider is hidden on the last row, and the icon is shown only on the row whose id
 * equals the activity's selectedTalkId.
 */
package com.mm.android.direct.cctv.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.List;

class DeviceTalkAdapter extends ArrayAdapter<Object> {
	
	final DeviceTalkActivity activity;

	public DeviceTalkAdapter(
			DeviceTalkActivity activity,
			Context context, 
			int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
		this.inflater = LayoutInflater.from(context); 
		this.layoutRes = textViewResourceId;
   }
	private LayoutInflater inflater;
	private int layoutRes;
	@Override
	public int getCount() {
		// The size comes from the activity's list, which is the same list DeviceTalkActivity
		// passes to the constructor.
		return activity.devices.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
    	// Rows are inflated once and then recycled; the ViewHolder kept in the tag saves repeated
    	// findViewById lookups.
    	if (convertView == null) {
    		holder = new ViewHolder(this);
    		convertView = inflater.inflate(layoutRes, null);
    		holder.title=(TextView)convertView.findViewById(R.id.device_talk_desc);
    		holder.icon=(ImageView)convertView.findViewById(R.id.device_talk_icon);
    		holder.container=convertView.findViewById(R.id.line);
            convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
    	
    	// A recycled row may have had its divider hidden, so both branches set the visibility
    	// explicitly.
    	if(position == (getCount()-1)){
    		holder.container.setVisibility(View.GONE);
    	}else{
    		holder.container.setVisibility(View.VISIBLE);
    	}
    	// the device id is kept in the hint and read back by the click listener
    	String talkId = activity.devices.get(position).get("id").toString();
    	
    	String itemTitle = String.valueOf(activity.devices.get(position).get("name"));
    	
    	holder.title.setText(itemTitle);
    	holder.title.setHint(talkId);
    	holder.icon.setVisibility(View.GONE);
    	// The icon is hidden first so that a recycled row does not keep it; for example, an id
    	// string "7" is shown only when selectedTalkId is 7.
    	if(activity.selectedTalkId==Integer.parseInt(talkId)){
    		holder.icon.setVisibility(View.VISIBLE);
    	}

    	return convertView;
	}
}
