/*
 * Shows the activity's visible tree rows (groupNodes) as list items. A row with no parent gets an
 * open or closed arrow based on its expanded state, and a child row gets a camera icon. Each row
 * also gets a marker on the right for its favorite state. The adapter keeps no data of its own: it
 * reads groupNodes and checkedNodes from the activity on every call, so the activity must call
 * notifyDataSetChanged after changing either list. Each marker gets a new AddRemoveClickListener
 * built from this adapter and the row's element.
 */
package com.mm.android.direct.cctv.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ListElement;

class FavoriteAdapter extends BaseAdapter
{
	final FavoriteTreeActivity activity;
	private LayoutInflater inflater;
	private int downOpenIconRes = R.drawable.cameralist_downopen_select;

	private int rightOpenIconRes = R.drawable.cameralist_rightopen_select;
	private int cameraIconRes = R.drawable.cameralist_camera1_select;
	private int addedIconRes = R.drawable.favorite_selectadded_h;
	private int selectIconRes = R.drawable.favorite_selectadd_h;
	private int addIconRes = R.drawable.favorite_selectadd;

	public FavoriteAdapter(FavoriteTreeActivity activity, Context context)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		// A null groupNodes counts as an empty list, so the adapter can be attached before the
		// tree is loaded.
		return ((activity.groupNodes == null) ? 0
				: activity.groupNodes.size());
	}

	public Object getItem(int position)
	{
		// Returns the boxed position rather than the node; getView reads rows straight from
		// groupNodes.
		return Integer.valueOf(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Rows are recycled: a row is inflated and its three views cached in a ViewHolder tag only
		// once, and later binds reuse that holder.
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.device_item, null);
			convertView.setClickable(false);

			holder = new ViewHolder(this);
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.device_icon));
			holder.desc = ((TextView) convertView
					.findViewById(R.id.device_item_desc));
			holder.arrow = ((ImageView) convertView
					.findViewById(R.id.device_arrow));
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		ListElement item = activity.groupNodes
				.get(position);
		if (!(item.isHasParent()))
		{
			if (item.isExpanded())
			{
				holder.icon.setBackgroundResource(this.downOpenIconRes);
			} else
			{
				holder.icon.setBackgroundResource(this.rightOpenIconRes);
			}
		} else
		{
			holder.icon.setBackgroundResource(this.cameraIconRes);
		}
		holder.desc.setText(item.getName());
		// tag: 1 = already a favorite, 2 = selected, 3 = not selected
		if (item.isFavorite() == 1)
		{
			holder.arrow.setBackgroundResource(this.addedIconRes);
			holder.arrow.setTag(Integer.valueOf(1));
		} else if (activity.checkedNodes.contains(item))
		{
			holder.arrow.setBackgroundResource(this.selectIconRes);
			holder.arrow.setTag(Integer.valueOf(2));
		} else
		{
			holder.arrow.setBackgroundResource(this.addIconRes);
			holder.arrow.setTag(Integer.valueOf(3));
		}

		// A new listener is set on every bind because a recycled row may now show a different
		// element.
		holder.arrow.setOnClickListener(new AddRemoveClickListener(this, item));

		return convertView;
	}
}
