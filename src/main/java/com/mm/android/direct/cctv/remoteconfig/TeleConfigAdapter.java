/*
 * Shows the activity's visibleItems list as an indented tree in a list view: root rows get a bold,
 * larger name and an expand or collapse arrow, and leaf rows show the name in the device-name
 * text. The adapter keeps no copy of the list; getCount and getView read the activity's list on
 * every call, so any change to it shows up the next time the list view asks for rows.
 */
package com.mm.android.direct.cctv.remoteconfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ListElement;

class TeleConfigAdapter extends BaseAdapter {
    /**
     * Arrow drawn on a root row: this one when isExpanded() is false, the one below when it is
     * true.
     */
    private int collapsedIconRes = R.drawable.cameralist_rightopen_select;
    private int expandedIconRes = R.drawable.cameralist_downopen_select;
    private LayoutInflater inflater;
    /**
     * Owner of the shared visibleItems list that every row lookup indexes into.
     */
    final TeleConfigListActivity activity;

    public TeleConfigAdapter(TeleConfigListActivity teleConfigListActivity, Context context) {
        super();
        this.activity = teleConfigListActivity;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // A null list counts as zero rows, so the list view never calls getView for it.
        return this.activity.visibleItems == null ? 0 : this.activity.visibleItems.size();
    }

    /**
     * Returns the position itself, so callers must fetch the element from activity.visibleItems by
     * the same index.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder;
        // A recycled row reuses its ItemViewHolder from the tag instead of repeating the five
        // findViewById lookups.
        if (view == null) {
            view = this.inflater.inflate(R.layout.changel_item, null);
            itemViewHolder = new ItemViewHolder(this);
            itemViewHolder.idIcon = (ImageView) view.findViewById(R.id.changel_id);
            itemViewHolder.channelIcon = (ImageView) view.findViewById(R.id.changel_icon);
            itemViewHolder.deviceNameView = (TextView) view.findViewById(R.id.changel_item_dname);
            itemViewHolder.channelNameView = (TextView) view.findViewById(R.id.changel_item_cname);
            itemViewHolder.statusIcon = (ImageView) view.findViewById(R.id.change_item_icon);
            view.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        view.setVisibility(0);
        // indent each tree level by 35 pixels
        int level = this.activity.visibleItems.get(i).getLevel();
        // Left padding grows with depth, for example level 2 gives 70 px; top and bottom padding
        // are kept and right padding is set to zero.
        itemViewHolder.idIcon.setPadding(level * 35, itemViewHolder.idIcon.getPaddingTop(), 0,
                itemViewHolder.idIcon.getPaddingBottom());
        ListElement listElement = this.activity.visibleItems.get(i);
        // These defaults reset a recycled row, which may still carry the bold 18-point name,
        // background or icons of the row it showed before.
        itemViewHolder.statusIcon.setVisibility(8);
        itemViewHolder.channelNameView.setTextSize(13.0f);
        itemViewHolder.channelNameView.setTypeface(null, 0);
        itemViewHolder.channelIcon.setVisibility(8);
        view.setBackgroundResource(0);
        // Root row: bold (typeface 1) 18-point name, selector background, and an arrow chosen from
        // the expanded state.
        if (!listElement.isHasParent()) {
            view.setBackgroundResource(R.drawable.cameralist_list_bg_selector);
            itemViewHolder.channelNameView.setVisibility(0);
            itemViewHolder.channelNameView.setText(listElement.getName());
            itemViewHolder.channelNameView.setTextSize(18.0f);
            itemViewHolder.channelNameView.setTypeface(null, 1);
            itemViewHolder.deviceNameView.setVisibility(8);
            itemViewHolder.idIcon.setVisibility(0);
            itemViewHolder.idIcon.setImageResource(listElement.isExpanded() ? this.expandedIconRes : this.collapsedIconRes);
        } else if (!listElement.isHasChild()) {
            view.setBackgroundResource(R.drawable.cameralist_list_bg_selector);
            // Indents one level less than the row's depth, for example level 2 gives 35 px.
            itemViewHolder.idIcon.setPadding((level - 1) * 35, itemViewHolder.idIcon.getPaddingTop(), 0,
                    itemViewHolder.idIcon.getPaddingBottom());
            // INVISIBLE (4) rather than GONE keeps the arrow's width, so the name stays in line
            // with the arrow column above it.
            itemViewHolder.idIcon.setVisibility(4);
            itemViewHolder.channelIcon.setVisibility(8);
            itemViewHolder.channelIcon.setImageResource(R.drawable.dss_channel);
            itemViewHolder.deviceNameView.setVisibility(0);
            itemViewHolder.deviceNameView.setText(listElement.getName());
            itemViewHolder.channelNameView.setVisibility(8);
        }
        return view;
    }
}
