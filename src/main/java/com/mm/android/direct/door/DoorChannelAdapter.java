/*
 * Renders the activity's flattened channel tree, reading rows straight from the activity's
 * allNodes list on every call rather than keeping its own copy. getView reuses recycled rows
 * through a view holder stored as the view's tag. It resets every widget to a default look, then
 * applies one of three row styles: the row whose id is -4, top-level rows without a parent, and
 * child rows. The click listener in this package edits allNodes and then tells this adapter to
 * redraw, so count and contents follow that list.
 */
package com.mm.android.direct.door;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ListElement;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

class DoorChannelAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Drawable ids: the first three are for the row icon, and the three check drawables are set on
	 * the holder's arrow view by selection state.
	 */
	private int selectIcon = R.drawable.cameralist_rightopen_select;
	private int openIcon = R.drawable.cameralist_downopen_select;
	private int cameraIcon = R.drawable.cameralist_camera1_select;
	private int checkAllIcon = R.drawable.cameralist_body_check_h;
	private int checkHalfIcon = R.drawable.cameralist_body_checkhalf_n;
	private int checkNoneIcon = R.drawable.cameralist_body_check_n;
	final DoorDeviceListActivity activity;

	public DoorChannelAdapter(DoorDeviceListActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives an empty view instead of a crash.
		return activity.allNodes == null ? 0 : activity.allNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DoorChannelViewHolder holder;
		// Child views are looked up only when a row is first inflated; a recycled row gets its
		// holder back from the tag, so the tag must be set before the row can be reused.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.device_item, null);
			holder = new DoorChannelViewHolder(activity);
			holder.margin = ((ImageView) convertView
					.findViewById(R.id.device_magin));
			holder.icon = ((ImageView) convertView.findViewById(R.id.device_icon));
			holder.desc = ((TextView) convertView
					.findViewById(R.id.device_item_desc));
			holder.arrow = ((ImageView) convertView.findViewById(R.id.device_arrow));
			holder.descEx = ((TextView) convertView
					.findViewById(R.id.device_item_desc_ex));
			convertView.setTag(holder);
		} else {
			holder = (DoorChannelViewHolder) convertView.getTag();
		}

		ListElement element = activity.allNodes.get(position);
		holder.desc.setText(element.getName());
		// Every property is reset here because a recycled row may still carry another style, e.g.
		// a -4 row whose icon and arrow were hidden.
		holder.margin.setVisibility(View.GONE);
		holder.icon.setVisibility(View.VISIBLE);
		holder.icon.setPadding(0, holder.icon.getPaddingTop(), 0,
				holder.icon.getPaddingBottom());
		holder.arrow.setVisibility(View.VISIBLE);
		holder.desc.setTextColor(activity
				.getResources().getColorStateList(
						R.color.camerlist_text_selector));
		holder.descEx.setVisibility(View.GONE);

		convertView.setBackgroundColor(activity.getResources()
				.getColor(R.color.colour_preview_background_n));
		activity.getResources()
				.getDimensionPixelOffset(
						R.dimen.device_item_top_padding);
		activity.getResources()
				.getDimensionPixelOffset(
						R.dimen.device_item_left_padding);
		// The -4 row draws as bare text with no icon, arrow, background or padding; -1 as an ARGB
		// color is opaque white.
		if (element.getId() == -4) {
			holder.icon.setVisibility(View.GONE);
			holder.desc.setText(element.getName());
			holder.desc.setTextColor(-1);
			holder.arrow.setVisibility(View.GONE);
			convertView.setBackgroundResource(R.color.transparent);
			convertView.setPadding(0, 0, 0, 0);
		} else {
			// Rows without a parent show the open drawable when expanded and the select drawable
			// when collapsed.
			if (!element.isHasParent()) {
				holder.arrow.setVisibility(View.GONE);
				if (element.isExpanded())
					holder.icon.setBackgroundResource(openIcon);
				else
					holder.icon.setBackgroundResource(selectIcon);
			} else {
				holder.arrow.setVisibility(View.GONE);
				// INVISIBLE rather than GONE keeps the margin's space, so child rows stay indented
				// while their icon is hidden.
				holder.margin.setVisibility(View.INVISIBLE);
				holder.icon.setBackgroundResource(cameraIcon);
				holder.icon.setVisibility(View.GONE);
				// Only rows whose favorite flag is 1 look up their device by channel id; if none
				// is found, the second text line stays hidden from the reset above.
				if (element.isFavorite() == 1) {
					DeviceInfo device = DeviceDao
							.getInstance().findByChannelId(element.getId());
					if (device != null) {
						holder.descEx.setVisibility(View.VISIBLE);
						holder.descEx.setText(device.getDeviceName());
					}
				}
			}
			// Any selection state other than the three named ones falls back to the empty check
			// drawable.
			switch (element.getSelection()) {
			case ALL_SELECTED :
				holder.arrow.setBackgroundResource(checkAllIcon);break ;
			case HALF_SELECTED :
				holder.arrow.setBackgroundResource(checkHalfIcon);break ;
			case NO_SELECTED :
				holder.arrow.setBackgroundResource(checkNoneIcon);break ;
			default :
				holder.arrow.setBackgroundResource(checkNoneIcon);break ;
			}
		}
		return convertView;
	}
}
