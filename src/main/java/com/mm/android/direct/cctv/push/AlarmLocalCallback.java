/*
 * Handles the result of the alarm-input config lookup that PushEventItemClickListener starts for
 * an "AlarmLocal" message. It reads the split message key and the row's push id text, both
 * captured when the listener created it. On a nonzero result it shows the error as a toast. On
 * success it stores the channel numbers on the fragment and passes the message to handlePushEvent.
 * The fragment's progress is dismissed first on both paths.
 */
package com.mm.android.direct.cctv.push;

import android.util.Log;
import android.widget.TextView;

import com.company.NetSDK.CFG_ALARMIN_INFO;
import com.mm.alarm.input.AlarmInInfoListener;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceInfo;

class AlarmLocalCallback implements AlarmInInfoListener
{
	final DeviceInfo deviceInfo;
	final String[] parts;
	final TextView pushIdText;
	final String pushKey;
	final PushEventItemClickListener listener;

	AlarmLocalCallback(PushEventItemClickListener itemClickListener, DeviceInfo info, String[] keyParts, TextView textView, String key)
	{
		this.listener = itemClickListener;
		this.deviceInfo = info;
		this.parts = keyParts;
		this.pushIdText = textView;
		this.pushKey = key;
	}

	public void onAlarmInInfo(int result, CFG_ALARMIN_INFO alarmInInfo)
	{
		this.listener.fragment.dismissProgress();
		if (result != 0)
		{
			this.listener.fragment.showToast(ErrorMessageUtil.getErrorMessage(result, this.listener.fragment.getActivity()));
		}
		else
		{
			// The alarm's record mask becomes a list of channel indices through
			// CommonUtil.bitmaskToIndices. An empty list means no channel is linked for recording,
			// which triggers the fallback below.
			this.listener.fragment.linkChannelNums = CommonUtil.bitmaskToIndices(alarmInInfo.stuEventHandler.dwRecordMask);
			for (int index = 0; index < this.listener.fragment.linkChannelNums.length; index++)
				Log.i("nxw_alarm", "channelNum:" + this.listener.fragment.linkChannelNums[index]);
			// No linked record channel: fall back to the alarm channel, limited to the last channel
			if (this.listener.fragment.linkChannelNums.length == 0)
			{
				this.listener.fragment.linkChannelNums = new int[1];
				int channelCount = ChannelDao.getInstance().countChannels(this.deviceInfo.getId());
				// parts[2] is the alarm channel from the message key, capped at the last channel.
				// For example, with 4 channels a value of 5 becomes 3, while a value of 2 stays 2.
				if (Integer.valueOf(this.parts[2]).intValue() >= channelCount)
					this.listener.fragment.linkChannelNums[0] = (channelCount - 1);
				else
					this.listener.fragment.linkChannelNums[0] = Integer.valueOf(this.parts[2]).intValue();
			}
			// The push id comes from the row's visible text. Unlike the generic path in the click
			// listener, there is no fallback to 0 here.
			int pushId = Integer.parseInt(this.pushIdText.getText().toString());
			this.listener.fragment.handlePushEvent(this.pushKey, pushId);
		}
	}
}
