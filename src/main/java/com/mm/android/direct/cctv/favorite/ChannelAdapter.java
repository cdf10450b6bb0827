/*
 * List adapter showing a group's channels, one row per ChannelEntry, with each row's text fetched
 * from the owning activity by channel id. It keeps the caller's list by reference, so the activity
 * changes that list and then calls notifyDataSetChanged to refresh.
 */
package com.mm.android.direct.cctv.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.List;

class ChannelAdapter extends BaseAdapter
{
    final FavoriteGroupChannelActivity activity;
    private LayoutInflater inflater;
	private List<ChannelEntry> channels;

	public ChannelAdapter(FavoriteGroupChannelActivity activity, Context paramContext, List paramList)
	{
		this.activity=activity;
		inflater = LayoutInflater.from(paramContext);
		channels = paramList;
	}

	@Override
	public int getCount()
	{
		return channels.size();
	}

	@Override
	public Object getItem(int paramInt)
	{
		return channels.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt)
	{
		// The position doubles as the id, so ids shift whenever the list changes.
		return paramInt;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ChannelViewHolder viewHolder;
        // Only a new row is inflated and has its two text views looked up; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.favorite_channel_item, null);
            viewHolder = new ChannelViewHolder(this);
            viewHolder.nameView = ((TextView)convertView.findViewById(R.id.channel_name));
            viewHolder.devView = ((TextView)convertView.findViewById(R.id.dev_name));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChannelViewHolder)convertView.getTag();
        }

        ChannelEntry channelEntry = channels.get(position);
        // Element 0 goes to the device label and element 1 to the channel label, so the returned
        // array needs at least two entries.
        String[] arrayOfString = activity.getDisplayNames(channelEntry.getId());
        viewHolder.devView.setText(arrayOfString[0]);
        viewHolder.nameView.setText(arrayOfString[1]);
        return convertView;
    }
}
