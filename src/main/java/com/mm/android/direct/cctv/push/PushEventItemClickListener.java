/*
 * Handles a tap on a push message row in PushFragment. The row's hint holds the full message key,
 * split on "::". The listener first stores the message again marked as read. Alarm-box and storage
 * events then only refresh the list. Local alarms start an AlarmInTask, and its AlarmLocalCallback
 * finishes the handling. Every other case falls through to handlePushEvent with the row's push id.
 */
package com.mm.android.direct.cctv.push;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mm.alarm.input.AlarmInTask;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

class PushEventItemClickListener
	implements AdapterView.OnItemClickListener
{
	final PushFragment fragment;

	PushEventItemClickListener(PushFragment pushFragment)
	{
		this.fragment = pushFragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		TextView pushIdText = (TextView)view.findViewById(R.id.push_id);
		String pushKey = pushIdText.getHint().toString();
		try
		{
			SharedPreferences preferences = this.fragment.getActivity().getSharedPreferences("pushMessage", 0);
			String[] parts = pushKey.split("::");
			// parts[7] is the preferences key under which this message is stored. A key with fewer
			// than eight fields throws here, is caught below, and takes the generic path.
			String messageKey = parts[7];
			// Store the message again with its last field set to 1 (read)
			String readMessage = pushKey.substring(0, pushKey.lastIndexOf("::")) + "::1";
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(messageKey, readMessage);
			editor.commit();
			String eventType = parts[3];
			// These event types only refresh the list and never reach handlePushEvent.
			if ((eventType.equals("AlarmBoxAlarm")) || (eventType.equals("StorageNotExist")) || (eventType.equals("StorageLowSpace")) || (eventType.equals("StorageFailure")))
			{
				this.fragment.refreshAlarmList();
				return;
			}
			if (eventType.equals("AlarmLocal"))
			{
				this.fragment.showProgress(R.string.common_msg_wait, false);
				DeviceInfo deviceInfo = DeviceDao.getInstance().findById(Integer.parseInt(parts[1]));
				// Returns before the generic path. The callback calls handlePushEvent only when
				// the config lookup succeeds.
				new AlarmInTask(deviceInfo, Integer.valueOf(parts[2]), new AlarmLocalCallback(this, deviceInfo, parts, pushIdText, pushKey)).execute(new String[0]);
		        return;
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		// Reached for other event types and whenever the try block threw. A push id text that is
		// not a number becomes 0.
		int pushId;
		try
		{
			pushId = Integer.parseInt(pushIdText.getText().toString());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			pushId = 0;
		}
		this.fragment.handlePushEvent(pushKey, pushId);
	}
}
