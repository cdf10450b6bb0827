/*
 * Supplies the list rows for a KeyDisplayActivity, one row per ChannelListAdapter item. Each row
 * shows the item's name in white text with a select arrow and no icon. Rows are inflated once and
 * then reused through a holder stored in the view's tag. setItems only swaps the backing list and
 * does not refresh the list itself.
 */
package com.mm.android.direct.alarm.part;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.List;

class KeyDisplayAdapter extends BaseAdapter {

    final KeyDisplayActivity activity;
    private List<ChannelListAdapter> items;
    private LayoutInflater inflater;
    private int itemLayoutRes;

    public KeyDisplayAdapter(KeyDisplayActivity activity, Context context, int itemLayoutId, List<ChannelListAdapter> mItems) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.itemLayoutRes = itemLayoutId;
        this.items = mItems;
    }

    public void setItems(List<ChannelListAdapter> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * The position doubles as the id, so ids are not stable across setItems calls.
     */
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View convertView, ViewGroup viewgroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this.activity);
            convertView = inflater.inflate(itemLayoutRes, null);
            convertView.setBackgroundResource(R.color.colour_title_background_n);
            holder.icon = (ImageView) convertView.findViewById(R.id.device_icon);
            holder.desc = (TextView) convertView.findViewById(R.id.device_item_desc);
            holder.arrow = (ImageView) convertView.findViewById(R.id.device_arrow);
            holder.line = convertView.findViewById(R.id.line);
            // Recycled views read the holder back from the tag, which skips the findViewById
            // lookups on later binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is hidden only under the final row; with 3 items, only position 2 loses its
        // line.
        if (i == getCount() - 1) {
            // 8 is View.GONE and 0 is View.VISIBLE, so the last row takes no space for its line.
            holder.line.setVisibility(8);
        } else {
            holder.line.setVisibility(0);
        }
        holder.arrow.setBackgroundResource(R.drawable.devicemanager_arrow_select);
        holder.icon.setVisibility(8);
        holder.desc.setText(items.get(i).getName());
        // -1 is the int 0xFFFFFFFF, which is opaque white.
        holder.desc.setTextColor(-1);
        return convertView;
    }

}
