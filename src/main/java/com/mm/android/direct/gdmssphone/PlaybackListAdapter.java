/*
 * Binds the playback activity's rootItems to rows of the channel tree, using the same inflate-once
 * view holder and per-bind reset as DeviceListAdapter. A row is either a favorites header with id
 * -4, a top-level group row showing its expand state, or a child row with an optional device-name
 * subtitle. The arrow view shows the selection and forwards clicks to a
 * PlaybackExpandClickListener for that row's element. Text size is set in both branches and the
 * background on every bind, so recycled rows never keep a header's styling.
 */
package com.mm.android.direct.gdmssphone;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

class PlaybackListAdapter extends BaseAdapter {
    /**
     * Owning screen; rootItems supplies the rows, and type decides whether child rows show the
     * selection arrow.
     */
    final DeviceListPlaybackActivity activity;
    private LayoutInflater inflater;
    private int rightOpenIcon = R.drawable.cameralist_rightopen_select;
    private int downOpenIcon = R.drawable.cameralist_downopen_select;
    private int cameraIcon = R.drawable.cameralist_camera1_select;
    private int checkedIcon = R.drawable.cameralist_body_check_h;
    private int halfCheckedIcon = R.drawable.cameralist_body_checkhalf_n;
    private int uncheckedIcon = R.drawable.cameralist_body_check_n;

    public PlaybackListAdapter(final DeviceListPlaybackActivity activity,
            final Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null rootItems counts as an empty list.
        return activity.rootItems == null ? 0 : activity.rootItems.size();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        PlaybackViewHolder holder;
        View rowView = convertView;
        // Views are looked up once per inflated row and cached in the holder kept as the row's
        // tag.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.device_item, null);
            holder = new PlaybackViewHolder(activity);
            holder.marginView = (ImageView) rowView
                    .findViewById(R.id.device_magin);
            holder.iconView = (ImageView) rowView
                    .findViewById(R.id.device_icon);
            holder.descView = (TextView) rowView
                    .findViewById(R.id.device_item_desc);
            holder.arrowView = (ImageView) rowView
                    .findViewById(R.id.device_arrow);
            holder.descExView = (TextView) rowView
                    .findViewById(R.id.device_item_desc_ex);
            holder.lineView = rowView.findViewById(R.id.line);
            rowView.setTag(holder);
        } else {
            holder = (PlaybackViewHolder) convertView.getTag();
        }

        final ListElement element = activity.rootItems.get(position);
        holder.descView.setText(element.getName());
        // Each bind builds a listener for this element and also stores it on the activity,
        // overwriting the previous row's listener there.
        this.activity.clickListener = new PlaybackExpandClickListener(activity,
                element);
        holder.arrowView.setOnClickListener(this.activity.clickListener);

        // Every view is reset to its default state first, since a recycled row may carry a
        // header's or a child's settings.
        holder.marginView.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.VISIBLE);
        holder.iconView.setPadding(0, holder.iconView.getPaddingTop(),
                0, holder.iconView.getPaddingBottom());
        holder.arrowView.setVisibility(View.VISIBLE);
        
        holder.descView.setTextColor(activity.getResources().getColorStateList(R.color.camerlist_text_selector));
        holder.descExView.setVisibility(View.GONE);

        // The selector background is reapplied on each bind because header rows replace it with a
        // transparent colour.
        rowView.setBackgroundResource(R.drawable.cameralist_list_bg_selector);
        
        
        activity.getResources()
                .getDimensionPixelOffset(R.dimen.device_item_top_padding);

        activity.getResources()
                .getDimensionPixelOffset(R.dimen.device_item_left_padding);

 

        // The divider is hidden only under the last row; with 5 rows, position 4 has no line.
        if (position == getCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // -4 marks the favorites header row
        if (element.getId() == -4) {
            // Header rows show only white title text at size 14 on a transparent background, with
            // no icon or arrow.
            holder.iconView.setVisibility(View.GONE);
            holder.descView.setText(element.getName());
            holder.descView.setTextColor(Color.WHITE);
            holder.descView.setTextSize(14);
            holder.arrowView.setVisibility(View.GONE);
            rowView.setBackgroundResource(R.color.transparent);
        } else {
            holder.descView.setTextSize(18);
            // Top-level rows never show the selection arrow here, whatever the type; the icon
            // shows down-open when the row is expanded and right-open when it is collapsed.
            if (!element.isHasParent()) {
                holder.arrowView.setVisibility(View.GONE);
   
             
                if (element.isExpanded()) {
                    holder.iconView.setBackgroundResource(downOpenIcon);
                } else {
                    holder.iconView.setBackgroundResource(rightOpenIcon);
                }
  
            } else {
                if(activity.type!=null && activity.type.equals("multiopen"))
                {
                    holder.arrowView.setVisibility(View.VISIBLE);
                }
                else{
                    holder.arrowView.setVisibility(View.GONE);
                }              
                // Child rows keep the margin view INVISIBLE so it still indents the row, while the
                // icon is hidden.
                holder.marginView.setVisibility(View.INVISIBLE);
                holder.iconView.setVisibility(View.GONE);
                holder.iconView.setBackgroundResource(cameraIcon);

                // Favorite child rows show their device's name, found by channel id, as a
                // subtitle; when no device is found, the subtitle stays hidden.
                if (element.isFavorite() == 1) {
                    DeviceInfo deviceInfo = DeviceDao.getInstance()
                            .findByChannelId(element.getId());
                    if (deviceInfo != null) {
                        holder.descExView.setVisibility(View.VISIBLE);
                        holder.descExView.setText(deviceInfo.getDeviceName());
                    }
                }
            }
            // The arrow background follows the selection state and defaults to unchecked.
            switch (element.getSelection()) {
            case ALL_SELECTED: {
                holder.arrowView.setBackgroundResource(checkedIcon);
                break;
            }
            case HALF_SELECTED: {
                holder.arrowView
                        .setBackgroundResource(halfCheckedIcon);
                break;
            }
            case NO_SELECTED: {
                holder.arrowView.setBackgroundResource(uncheckedIcon);
                break;
            }
            default: {
                holder.arrowView.setBackgroundResource(uncheckedIcon);
                break;

            }

            }
        }
        return rowView;
    }
}
