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

	public AlarmOutAdapter(AlarmOutActivity paramAlarmOutActivity,
			Context paramContext, int paramInt, List paramList) {
		this.activity = paramAlarmOutActivity;
		this.inflater = LayoutInflater.from(paramContext);
		this.layoutResId = paramInt;
	}

	@Override
	public int getCount() {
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

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		AlarmOutViewHolder vh;
		if (paramView == null) {
			vh = new AlarmOutViewHolder(this);
			paramView = this.inflater.inflate(this.layoutResId, null);
			vh.alarmName = ((TextView) paramView
					.findViewById(R.id.device_alarm_name));
			vh.triggerAuto = ((TextView) paramView
					.findViewById(R.id.device_alarm_trigger_auto));
			vh.triggerManual = ((TextView) paramView
					.findViewById(R.id.device_alarm_trigger_manual));
			vh.triggerOff = ((TextView) paramView
					.findViewById(R.id.device_alarm_trigger_off));
			vh.pushIcon = ((ImageView) paramView
					.findViewById(R.id.device_push_icon));
			paramView.setTag(vh);
		} else {
			vh = (AlarmOutViewHolder) paramView.getTag();
		}
		vh.alarmName.setText(((AlarmChannel) this.activity.channelItems
				.get(paramInt)).getName());
		vh.alarmName.setHint(String.valueOf(((AlarmChannel) this.activity.channelItems
				.get(paramInt)).getNum()));

		if (this.activity.alarmType.equals("alarmstate")) {
			if (((AlarmChannel) this.activity.channelItems.get(paramInt))
					.getState() == 1) {
				vh.pushIcon.setTag("on");
				vh.pushIcon.setImageResource(R.drawable.common_body_switchon_n);
			} else {
				vh.pushIcon.setTag("off");
				vh.pushIcon
						.setImageResource(R.drawable.common_body_switchoff_n);
			}
			vh.pushIcon.setVisibility(View.VISIBLE);
			vh.pushIcon.setOnClickListener(new ToggleAlarmClickListener(this,
					paramInt));

		} else {
			vh.triggerAuto.setVisibility(View.VISIBLE);
			vh.triggerManual.setVisibility(View.VISIBLE);
			vh.triggerOff.setVisibility(View.VISIBLE);
		}

		if (((AlarmChannel) this.activity.channelItems.get(paramInt)).getState() == 2) {
			vh.triggerAuto.setSelected(true);
			vh.triggerManual.setSelected(false);
			vh.triggerOff.setSelected(false);
		} else if (((AlarmChannel) this.activity.channelItems.get(paramInt))
				.getState() == 1) {
			vh.triggerAuto.setSelected(false);
			vh.triggerManual.setSelected(true);
			vh.triggerOff.setSelected(false);
		} else if (((AlarmChannel) this.activity.channelItems.get(paramInt))
				.getState() == 0) {
			vh.triggerAuto.setSelected(false);
			vh.triggerManual.setSelected(false);
			vh.triggerOff.setSelected(true);
		}

		vh.alarmName.setOnClickListener(new OpenDialogClickListener(this,
				paramInt));
		vh.triggerAuto.setOnClickListener(new AutoTriggerClickListener(this,
				vh, paramInt));
		vh.triggerManual.setOnClickListener(new ManualTriggerClickListener(
				this, vh, paramInt));
		vh.triggerOff.setOnClickListener(new OffTriggerClickListener(this, vh,
				paramInt));

		return paramView;
	}
}
