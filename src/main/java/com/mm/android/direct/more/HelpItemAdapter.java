/*
 * Adapter that shows the help activity's items as list rows, each with a title and a description.
 * The row count and the row data come from activity.items rather than the list given to the
 * superclass. Rows are recycled through a view holder stored in each view's tag. Each row hides
 * its icon and shows its arrow.
 */
package com.mm.android.direct.more;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.List;

class HelpItemAdapter extends ArrayAdapter<Object>
{
    private LayoutInflater mInflater;
    private int mLayoutId;
    final HelpListActivity activity;

    public HelpItemAdapter(HelpListActivity activity, Context context, int layoutId, List objects)
    {
        super(context, layoutId, objects);
        this.activity = activity;

        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    /**
     * The count follows activity.items, not the objects list given to the constructor, so both
     * getView and the last-row check use this size.
     */
    @Override public int getCount()
    {
        return activity.items.size();
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Only new rows are inflated and set up with the default background and white description
        // text. Recycled views keep those settings and their holder.
        if (convertView == null)
        {
            HelpItemViewHolder holder = new HelpItemViewHolder(this);
            convertView = mInflater.inflate(mLayoutId, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.device_item_id);
            holder.descView = (TextView) convertView.findViewById(R.id.device_item_desc);
            holder.iconView = (ImageView) convertView.findViewById(R.id.device_icon);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.device_arrow);
            holder.dividerView = convertView.findViewById(R.id.line);
            // 设置布局默认颜色Normal
            convertView.setBackgroundResource(R.color.colour_title_background_n);
            holder.descView.setTextColor(Color.WHITE);
            convertView.setTag(holder);
        }

        // last table item
        if (position == getCount() - 1)
        {
            // The divider is set in both branches because a recycled view may last have been the
            // final row. For example, with 5 items only position 4 hides it.
            HelpItemViewHolder holder = (HelpItemViewHolder) convertView.getTag();
            holder.dividerView.setVisibility(View.GONE);
        }
        else
        {
            HelpItemViewHolder holder = (HelpItemViewHolder) convertView.getTag();
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        HelpItemViewHolder holder = (HelpItemViewHolder) convertView.getTag();
        String title = activity.items.get(position).title;
        // descResId is a string resource id. It is resolved through the activity, so an invalid id
        // fails here.
        int titleId = activity.items.get(position).descResId;
        String desc = activity.getString(titleId);
        holder.titleView.setText(title);
        holder.descView.setText(desc);
        // Icon and arrow visibility are set on every bind, so recycled rows cannot keep stale
        // states.
        holder.iconView.setVisibility(View.GONE);
        holder.arrowView.setVisibility(View.VISIBLE);

        return convertView;
    }
}
