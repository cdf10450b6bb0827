/*
 * Backs the push category list with the activity's pushTypeList, one row per top-level node, and
 * keeps no copy of its own. Each row shows the category name and, as its state text, the names of
 * that category's checked direct children. Rows reuse their views through a view holder stored in
 * the view's tag.
 */
package com.mm.android.direct.cctv.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.ArrayList;
import java.util.Iterator;

class DeviceItemAdapter extends BaseAdapter
{
	final PushConfigActivity activity;
	private LayoutInflater inflater;

	public DeviceItemAdapter(PushConfigActivity configActivity, Context context)
	{
		activity = configActivity;
		this.inflater = LayoutInflater.from(context);
	}

	public PushNode getDeviceItem(int position)
	{
		return this.activity.pushTypeList.get(position);
	}

	public int getCount()
	{
		// A null list counts as empty, so the list view shows no rows.
		if (this.activity.pushTypeList == null)
			return 0;
		return this.activity.pushTypeList.size();
	}

	public Object getItem(int position)
	{
		return getDeviceItem(position);
	}

	public long getItemId(int position)
	{
		// Row ids are just positions, so they do not stay stable when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		DeviceItemViewHolder holder;
		// Inflation and view lookups happen only for a new row. A recycled row gets its holder
		// back from the tag.
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.device_item, null);
			holder = new DeviceItemViewHolder(this);
			holder.icon = ((ImageView)convertView.findViewById(R.id.device_icon));      
			holder.nameText = ((TextView)convertView.findViewById(R.id.device_item_desc));
			holder.stateText = ((TextView)convertView.findViewById(R.id.device_state));
			holder.arrow = ((ImageView)convertView.findViewById(R.id.device_arrow));      
			holder.divider = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}
		else
		{
			holder = (DeviceItemViewHolder)convertView.getTag();
		}
		PushNode item = this.activity.pushTypeList.get(position);

		// Only the last row hides its divider line.
		if (position == getCount() - 1)
		{
			holder.divider.setVisibility(View.GONE);
		}
		else
		{
			holder.divider.setVisibility(View.VISIBLE);
		}

		// Every field is reset because a recycled row may still show the previous item's icon or
		// state text. With no checked child, the state text stays empty.
		holder.icon.setVisibility(View.GONE);
		holder.stateText.setVisibility(View.VISIBLE);
		holder.stateText.setText(""); 
		holder.arrow.setVisibility(View.VISIBLE);      
		holder.arrow.setImageResource(R.drawable.devicemanager_arrow_select);      
		holder.nameText.setText(item.getName());
		// Show the names of the checked children, separated by two spaces
		ArrayList checkedNames = new ArrayList();
		Iterator iterator = item.getChildren().iterator();
		while (iterator.hasNext())
		{
			PushNode child = (PushNode)iterator.next();
			if (child.isChecked())
				checkedNames.add(child.getName());
		}
		if (checkedNames.size() > 0)
		{
			StringBuffer buffer = new StringBuffer();
			int i = 0;
			// Names are joined by two spaces. For example, checked names A and B give "A  B", and
			// the break on the last index keeps a separator from trailing.
			while (i < checkedNames.size())
			{
				buffer.append((String)checkedNames.get(i));
				if (i == -1 + checkedNames.size())
					break;
				buffer.append("  ");
				i++;
			}
			holder.stateText.setText(buffer.toString());
		}
		return convertView;
	}
}
