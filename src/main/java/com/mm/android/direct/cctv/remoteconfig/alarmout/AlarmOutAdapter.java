/*
 * Binds one row per entry of the activity's channelItems, reusing row views through a tag-stored
 * view holder. In "alarmstate" mode each row shows an on/off switch; otherwise it shows auto,
 * manual and off labels, with the selected one matching the channel state. Click handlers are
 * rebuilt on each bind with the row position.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.AlarmChannel;

import java.util.List;

class AlarmOutAdapter extends BaseAdapter {
	final AlarmOutActivity activity;
	private LayoutInflater inflater;

	private int layoutResId;

	/**
	 * paramList is not kept; rows are read from activity.channelItems.
	 */
	public AlarmOutAdapter(AlarmOutActivity paramAlarmOutActivity,
			Context paramContext, int paramInt, List paramList) {
		this.activity = paramAlarmOutActivity;
		this.inflater = LayoutInflater.from(paramContext);
		this.layoutResId = paramInt;
	}

	@Override
	public int getCount() {
		// Read live, so it reflects the activity reassigning channelItems.
		return activity.channelItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	/**
	 * A null paramView means a new row: inflate it and cache its child views in a holder,
	 * otherwise reuse the holder from the tag.
	 */
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		AlarmOutViewHolder vh;
		if (paramView == null) {
			vh = new AlarmOutViewHolder(this);
			paramView = this.inflater.inflate(this.layoutResId, null);
			vh.nameView = ((TextView) paramView
					.findViewById(R.id.device_alarm_name));
			vh.autoView = ((TextView) paramView
					.findViewById(R.id.device_alarm_trigger_auto));
			vh.manualView = ((TextView) paramView
					.findViewById(R.id.device_alarm_trigger_manual));
			vh.offView = ((TextView) paramView
					.findViewById(R.id.device_alarm_trigger_off));
			vh.switchView = ((ImageView) paramView
					.findViewById(R.id.device_push_icon));
			paramView.setTag(vh);
		} else {
			vh = (AlarmOutViewHolder) paramView.getTag();
		}
		vh.nameView.setText(this.activity.channelItems
				.get(paramInt).getName());
		// The hint holds the channel number, so an empty name shows the number instead.
		vh.nameView.setHint(String.valueOf(this.activity.channelItems
				.get(paramInt).getNum()));

		// The switch tag "on" or "off" mirrors state 1 versus any other value.
		if (this.activity.alarmType.equals("alarmstate")) {
			if (this.activity.channelItems.get(paramInt)
					.getState() == 1) {
				vh.switchView.setTag("on");
				vh.switchView.setImageResource(R.drawable.common_body_switchon_n);
			} else {
				vh.switchView.setTag("off");
				vh.switchView
						.setImageResource(R.drawable.common_body_switchoff_n);
			}
			vh.switchView.setVisibility(View.VISIBLE);
			vh.switchView.setOnClickListener(new ToggleAlarmClickListener(this,
					paramInt));

		} else {
			vh.autoView.setVisibility(View.VISIBLE);
			vh.manualView.setVisibility(View.VISIBLE);
			vh.offView.setVisibility(View.VISIBLE);
		}

		// States 2, 1 and 0 select auto, manual and off; any other state leaves the selection a
		// recycled row already had.
		if (this.activity.channelItems.get(paramInt).getState() == 2) {
			vh.autoView.setSelected(true);
			vh.manualView.setSelected(false);
			vh.offView.setSelected(false);
		} else if (this.activity.channelItems.get(paramInt)
				.getState() == 1) {
			vh.autoView.setSelected(false);
			vh.manualView.setSelected(true);
			vh.offView.setSelected(false);
		} else if (this.activity.channelItems.get(paramInt)
				.getState() == 0) {
			vh.autoView.setSelected(false);
			vh.manualView.setSelected(false);
			vh.offView.setSelected(true);
		}

		// New listeners are made on each bind so they carry the current position, not the one the
		// recycled view was first built for.
		vh.nameView.setOnClickListener(new OpenDialogClickListener(this,
				paramInt));
		vh.autoView.setOnClickListener(new AutoModeClickListener(this,
				vh, paramInt));
		vh.manualView.setOnClickListener(new ManualModeClickListener(
				this, vh, paramInt));
		vh.offView.setOnClickListener(new OffModeClickListener(this, vh,
				paramInt));

		return paramView;
	}
}
