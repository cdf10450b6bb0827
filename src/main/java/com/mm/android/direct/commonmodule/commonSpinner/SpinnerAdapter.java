package com.mm.android.direct.commonmodule.commonSpinner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.io.Serializable;
import java.util.List;

/**
 * List adapter that draws SpinnerItem rows. In checkbox mode each row gets a checkbox reflecting
 * its selected flag; otherwise only selected rows show a radio mark. Disabled items render as an
 * empty View. The item list and the checkbox mode can be written to a Bundle by saveState and read
 * back by the Bundle constructor, so one activity instance can hand its state to the next.
 */
public class SpinnerAdapter extends BaseAdapter {
	private Context context;

	private List<SpinnerItem> items;

	private LayoutInflater inflater;

	private boolean showCheckbox;

	/**
	 * Restores from a Bundle written by saveState: items under "data", mode under the empty-string
	 * key.
	 */
	public SpinnerAdapter(Bundle savedInstanceState, Context context) {
		this.context = context;
		items = (List<SpinnerItem>) savedInstanceState.getSerializable("data");
		showCheckbox = savedInstanceState.getBoolean("", false);
		inflater = LayoutInflater.from(context);
	}

	public SpinnerAdapter(List<SpinnerItem> items, boolean showCheckbox, Context context) {
		this.context = context;
		this.items = items;
		this.showCheckbox = showCheckbox;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The cast requires the list to be Serializable, which holds for the ArrayList the activity
	 * supplies.
	 */
	public void saveState(Bundle outState) {
		outState.putSerializable("data", (Serializable) items);
		outState.putBoolean("", showCheckbox);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Reports the item's own position field as the row ID, not the list index.
		return items.get(arg0).position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpinnerItem item = items.get(position);
		SpinnerViewHolder viewHolder;
		// A disabled item becomes a bare View without a tag. Because of the null-tag check below,
		// such a view is never reused as a real row.
		if (!item.enabled) {
			convertView = new View(context);
		} else {
			if (convertView == null || convertView.getTag() == null) {
				int layout;
				layout = R.layout.device_item;
				convertView = inflater.inflate(layout, null);
				viewHolder = new SpinnerViewHolder(this);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.device_icon);
				viewHolder.descText = (TextView) convertView.findViewById(R.id.device_item_desc);
				viewHolder.arrow = (ImageView) convertView.findViewById(R.id.device_arrow);
				viewHolder.divider = convertView.findViewById(R.id.line);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (SpinnerViewHolder) convertView.getTag();
			}
			// Arrow and icon are hidden first because recycled rows may still show a previous
			// item's mark.
			viewHolder.arrow.setVisibility(View.GONE);
			viewHolder.icon.setVisibility(View.GONE);
			// 是否显示分割线
			if(getCount() - 1 == position){
				viewHolder.divider.setVisibility(View.GONE);
			}else{
				viewHolder.divider.setVisibility(View.VISIBLE);
			}

			int top = context.getResources().getDimensionPixelOffset(
					R.dimen.device_item_top_padding);
			int left = context.getResources().getDimensionPixelOffset(
					R.dimen.device_item_left_padding);

			if (showCheckbox) {
				viewHolder.arrow.setVisibility(View.VISIBLE);
				viewHolder.arrow.setBackgroundResource(R.drawable.common_checkbox);
				if (item.selected) {
					viewHolder.arrow.setSelected(true);
				} else {
					viewHolder.arrow.setSelected(false);
				}
			}else {
				// In radio mode an unselected row keeps the arrow hidden from the reset above.
				if (item.selected) {
					viewHolder.arrow.setVisibility(View.VISIBLE);
					viewHolder.arrow.setBackgroundResource(R.drawable.cameralist_body_radiobtn_n);
				} 
            }
			viewHolder.descText.setText(item.title.toString());
		}
		return convertView;
	}

}
