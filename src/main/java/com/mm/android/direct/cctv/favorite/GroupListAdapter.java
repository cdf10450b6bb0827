/*
 * Adapter for the group list that draws each ChannelGroup's name in a device row layout, with the
 * icon hidden and the arrow shown. It reads the fragment's groups list by reference, so refreshes
 * must change that list in place and call notifyDataSetChanged.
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
import com.mm.device.ChannelGroup;

import java.util.List;

class GroupListAdapter extends BaseAdapter
{
    final FavoriteListFragment fragment;
    private LayoutInflater inflater;
	private List<ChannelGroup> groups;

	public GroupListAdapter(FavoriteListFragment activity, Context paramContext, List paramList)
	{
		fragment=activity;
		inflater = LayoutInflater.from(paramContext);
		groups = paramList;
	}

	@Override
	public int getCount()
	{
		return groups.size();
	}

	@Override
	public Object getItem(int position)
	{
		return groups.get(position);
	}

	@Override
	public long getItemId(int paramInt)
	{
		return paramInt;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GroupViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.device_item, null);
            viewHolder = new GroupViewHolder(this);
            viewHolder.iconView = ((ImageView)convertView.findViewById(R.id.device_icon));
            viewHolder.descView = ((TextView)convertView.findViewById(R.id.device_item_desc));
            viewHolder.arrowView = ((ImageView)convertView.findViewById(R.id.device_arrow));
            // Icon and arrow settings are the same for every row, so they are applied once when
            // the row is inflated.
            viewHolder.iconView.setBackgroundResource(R.drawable.favorite_body_group);
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.arrowView.setVisibility(View.VISIBLE);
            viewHolder.divider = convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder)convertView.getTag();
        }
        
        // The divider is hidden only under the last row: with three groups, position 2 hides it
        // while positions 0 and 1 show it. The else branch is needed because a recycled last row
        // would otherwise keep its divider hidden.
        if (position == getCount() - 1)
            viewHolder.divider.setVisibility(View.GONE);
        else
            viewHolder.divider.setVisibility(View.VISIBLE);

        String groupName = groups.get(position).getName();
        viewHolder.descView.setText(groupName);
        return convertView;
    }

}
