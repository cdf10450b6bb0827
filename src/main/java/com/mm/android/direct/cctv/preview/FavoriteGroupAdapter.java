/*
 * Feeds a list of channel groups into an Android list view, one row per group, showing its name
 * and channel count. getView reuses rows through a GroupViewHolder stored as the view tag. Each
 * row's play button gets a GroupClickListener bound to its position, which passes the chosen group
 * to whatever GroupSelectListener was registered.
 */
package com.mm.android.direct.cctv.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.ChannelGroup;

import java.util.List;

/**
 * 收藏组列表适配器
 */
public class FavoriteGroupAdapter extends BaseAdapter {
    
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-private so GroupClickListener can look up the group at its position; the caller's
     * list is held by reference, not copied.
     */
    List<ChannelGroup> groups;
    /**
     * May stay null; GroupClickListener checks it before calling.
     */
    GroupSelectListener listener;
    
    public FavoriteGroupAdapter(Context context, List<ChannelGroup> groups){
        super();
        this.context = context;
        this.groups = groups;
        this.inflater = LayoutInflater.from(this.context);
    }
    
    public void setOnGroupSelectListener(GroupSelectListener listener){
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than group identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if(convertView == null){
            // Only a newly inflated row builds a holder; a recycled row reuses the one kept in its
            // tag.
            convertView = inflater.inflate(R.layout.favorite_group_item, null);
            holder = new GroupViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.group_name);
            holder.playText = (TextView) convertView.findViewById(R.id.group_play_text);
            holder.playButton=convertView.findViewById(R.id.group_play);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }
        
        holder.nameText.setText(groups.get(position).getName());
        // A fresh listener is set on every bind because a recycled row may now show a different
        // position.
        holder.playButton.setOnClickListener(new GroupClickListener(this,position));
        int size = groups.get(position).getChannelIds().size();
        // Shows the count in parentheses; for example, a group with 3 channel ids reads "(3)".
        holder.playText.setText("("+ size + ")");
        return convertView;
    }

}
