/*
 * Binds the activity's treeItems list to rows of a device tree. Each row is inflated once, cached
 * through a view holder stored as the view's tag, and then fully reset and restyled on every bind,
 * because recycled rows keep the previous element's state. Rows take one of three styles: a
 * favorites header marked by id -4, top-level group rows with an expand or collapse icon, and
 * child rows with an optional device-name subtitle. The arrow view doubles as a selection
 * checkbox, and its clicks go to an ExpandClickListener built for that row's element.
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

class DeviceListAdapter extends BaseAdapter {
    /**
     * Owning screen; its treeItems list supplies the rows, and its type string decides whether the
     * selection arrow is shown.
     */
    final DeviceListActivity activity;
    private LayoutInflater inflater;
    /**
     * Drawable ids for the expand state of group rows and for the three selection states drawn on
     * the arrow view.
     */
    private int rightOpenIcon = R.drawable.cameralist_rightopen_select;
    private int downOpenIcon = R.drawable.cameralist_downopen_select;
    private int cameraIcon = R.drawable.cameralist_camera1_select;
    private int checkedIcon = R.drawable.cameralist_body_check_h;
    private int halfCheckedIcon = R.drawable.cameralist_body_checkhalf_n;
    private int uncheckedIcon = R.drawable.cameralist_body_check_n;

    public DeviceListAdapter(final DeviceListActivity activity,
            final Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown until treeItems is set.
        return activity.treeItems == null ? 0 : activity.treeItems.size();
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
        DeviceListViewHolder holder;
        View rowView = convertView;
        // Inflation and the findViewById lookups happen only for new rows; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.device_item, null);
            holder = new DeviceListViewHolder(activity);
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
            holder = (DeviceListViewHolder) convertView.getTag();
        }

        final ListElement element = activity.treeItems.get(position);
        holder.descView.setText(element.getName());
        // A fresh listener is bound to each row's element; the activity field is overwritten on
        // every bind, so it holds the listener of the most recently bound row.
        this.activity.clickListener = new ExpandClickListener(activity,
                element);
        holder.arrowView.setOnClickListener(this.activity.clickListener);

        // These defaults are applied before the per-type branches, so a recycled row never keeps
        // the visibility, padding or colour set for its previous element.
        holder.marginView.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.VISIBLE);
        holder.iconView.setPadding(0, holder.iconView.getPaddingTop(),
                0, holder.iconView.getPaddingBottom());
        holder.arrowView.setVisibility(View.VISIBLE);
        
        holder.descView.setTextColor(activity.getResources().getColorStateList(R.color.camerlist_text_selector));
        holder.descExView.setVisibility(View.GONE);
        
        activity.getResources()
                .getDimensionPixelOffset(R.dimen.device_item_top_padding);

        int leftPadding = activity.getResources()
                .getDimensionPixelOffset(R.dimen.device_item_left_padding);

        // -4 marks the favorites header row
        if (element.getId() == -4) {
            // Header rows show only their title, inset by half the usual left padding, with no
            // icon or arrow; a 40px left padding, for example, gives a 20px inset.
            holder.iconView.setVisibility(View.GONE);
            holder.descView.setText(element.getName());
            holder.descView.setTextColor(Color.WHITE);
            holder.descView.setPadding(leftPadding / 2, 0, 0, 0);
            holder.arrowView.setVisibility(View.GONE);
            rowView.setBackgroundResource(R.color.colour_all_background_n);
            rowView.setPadding(0, 0, 0, 0);
        } else {
            holder.descView.setPadding(0, 0, 0, 0);
            rowView
                    .setBackgroundResource(R.color.colour_title_background_n);
            // On top-level rows the icon shows down-open when the row is expanded and right-open
            // when it is collapsed, and the arrow checkbox appears only when type is multiopen.
            if (!element.isHasParent()) {
                if(activity.type!=null && activity.type.equals("multiopen")){
                    holder.arrowView.setVisibility(View.VISIBLE);
                }else{
                    holder.arrowView.setVisibility(View.GONE);
                }              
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
                // On child rows the margin view becomes INVISIBLE rather than GONE, so it still
                // takes up space and indents the row, and the icon is hidden.
                holder.marginView.setVisibility(View.INVISIBLE);
                holder.iconView.setBackgroundResource(cameraIcon);
                holder.iconView.setVisibility(View.GONE);

                // Favorite child rows look up their device by channel id and show its name under
                // the channel name; if no device is found, the subtitle stays hidden from the
                // reset above.
                if (element.isFavorite() == 1) {
                    DeviceInfo deviceInfo = DeviceDao.getInstance()
                            .findByChannelId(element.getId());
                    if (deviceInfo != null) {
                        holder.descExView.setVisibility(View.VISIBLE);
                        holder.descExView.setText(deviceInfo.getDeviceName());
                    }
                }
            }
            // The arrow's background mirrors the element's selection, and any unlisted value draws
            // as unchecked.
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
