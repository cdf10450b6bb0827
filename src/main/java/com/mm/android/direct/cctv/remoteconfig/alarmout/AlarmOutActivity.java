/*
 * Shows a device's alarm outputs and lets the user change them in one of two modes, chosen by the
 * "alarmstate" intent extra: on/off alarm state per channel, or a trigger mode per channel. The
 * channel rows arrive through the intent and are mirrored into a confirmed array and a pending
 * working array. An edit copies the confirmed array into pending, changes one slot and sends the
 * whole array through the AlarmOutputManager singleton. Query results come back to this activity
 * as listener; success writes the channels to AlarmChannelDao and reloads the list from it,
 * failure shows an error and resets pending.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.company.NetSDK.ALARM_CONTROL;
import com.company.NetSDK.TRIGGER_MODE_CONTROL;
import com.mm.logic.module.alarmoutput.AlarmOutputListener;
import com.mm.logic.module.alarmoutput.AlarmOutputManager;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.DeepCopyUtil;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DialogActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseListActivity;
import com.mm.device.AlarmChannel;
import com.mm.device.AlarmChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class AlarmOutActivity extends BaseListActivity implements
		AlarmOutputListener {

	/**
	 * Confirmed on/off state per channel in "alarmstate" mode; slot i matches position i of
	 * channelItems as loaded from the intent.
	 */
	private ALARM_CONTROL[] alarmControls;

	private TRIGGER_MODE_CONTROL[] triggerModes;

	/**
	 * Working copy rebuilt from alarmControls before each send, so one edited slot goes out
	 * together with every other channel unchanged.
	 */
	private ALARM_CONTROL[] pendingAlarmControls;

	private TRIGGER_MODE_CONTROL[] pendingTriggerModes;

	List<AlarmChannel> channelItems = new ArrayList<AlarmChannel>();

	private DeviceInfo device;

	private AlarmOutAdapter adapter;

	/**
	 * Set when DialogActivity is launched and cleared in onActivityResult, so repeated taps open
	 * only one dialog at a time.
	 */
	private boolean dialogShowing = false;

	/**
	 * Value of the "alarmstate" extra; equal to "alarmstate" selects on/off mode, any other value
	 * selects trigger-mode mode.
	 */
	String alarmType;

	private int deviceId;

	private boolean initialized = false;

	private void initViews() {
		ImageView leftBtn = (ImageView) findViewById(R.id.title_left_image);
		leftBtn.setBackgroundResource(R.drawable.title_btn_back);
		leftBtn.setOnClickListener(new FinishClickListener(this));
		TextView titleTextView = (TextView) findViewById(R.id.title_center);
		titleTextView.setText(R.string.fun_alarm_out);
		// The adapter ignores the list argument and reads activity.channelItems on every call, so
		// later reassignments of that field are seen.
		adapter = new AlarmOutAdapter(this, this, R.layout.alarm_activity_item,
				channelItems);
		setListAdapter(adapter);
	}

	/**
	 * index is an array position, not a channel number; e.g. index 2, mode 1 sends all slots
	 * copied from triggerModes with slot 2 set to 1.
	 */
	void setTriggerMode(int index, int mode) {
		int i;
		for (i = 0; i < pendingTriggerModes.length; i++) {
			pendingTriggerModes[i] = DeepCopyUtil.deepCopy(triggerModes[i]);
		}

		pendingTriggerModes[index].mode = (short) mode;

		AlarmOutputManager.getInstance().setTriggerMode(device,
				pendingTriggerModes);
	}

	@Override
	public void onAlarmControlSet(int paramInt,
			ALARM_CONTROL[] paramArrayOfALARM_CTRL) {

	}

	@Override
	public void onAlarmControlQueried(int paramInt,
			ALARM_CONTROL[] paramArrayOfALARM_CTRL) {
		// Results can arrive while the activity is closing; they are dropped then.
		if (isFinishing()) {
			return;
		}
		// A nonzero code is a failure: pending is reset from the confirmed array so the next edit
		// starts from the last known state.
		if (paramInt != 0) {
			Toast.makeText(this, ErrorMessageUtil.getErrorMessage(20004, this),
					Toast.LENGTH_SHORT).show();
			for (int i = 0; i < alarmControls.length; i++) {
				pendingAlarmControls[i] = DeepCopyUtil
						.deepCopy(alarmControls[i]);
			}
			return;
		}
		applyAlarmControls(paramArrayOfALARM_CTRL);
	}

	@Override
	public void onTriggerModeSet(int paramInt,
			TRIGGER_MODE_CONTROL[] paramArrayOfTRIGGER_MODE_CTL) {

	}

	@Override
	public void onTriggerModeQueried(int paramInt,
			TRIGGER_MODE_CONTROL[] paramArrayOfTRIGGER_MODE_CTL) {
		if (isFinishing()) {
			return;
		}
		if (paramInt != 0) {
			Toast.makeText(this, ErrorMessageUtil.getErrorMessage(20004, this),
					Toast.LENGTH_SHORT).show();
			for (int i = 0; i < this.triggerModes.length; i++) {
				this.pendingTriggerModes[i] = DeepCopyUtil
						.deepCopy(this.triggerModes[i]);
			}
			return;
		}
		applyTriggerModes(paramArrayOfTRIGGER_MODE_CTL);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		dialogShowing = false;
		// 102 is the request code used by openChannelDialog; after RESULT_OK the stored array is
		// applied again, rewriting the DAO and reloading channelItems.
		if ((requestCode == 102) && (resultCode == RESULT_OK)) {
			if (alarmType.equals("alarmstate"))
				applyAlarmControls(alarmControls);
			else {
				applyTriggerModes(triggerModes);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each entry becomes an AlarmChannel with num = index and state = mode, written through
	 * updateChannels under the remote_alarm_out label.
	 */
	private void applyTriggerModes(TRIGGER_MODE_CONTROL[] triggerModes) {

		List<AlarmChannel> alarmChannels = new ArrayList<AlarmChannel>();
		AlarmChannel alarmChannel;
		TRIGGER_MODE_CONTROL triggerMode;

		for (int i = 0; i < triggerModes.length; i++) {
			triggerMode = triggerModes[i];
			alarmChannel = new AlarmChannel();
			alarmChannel.setNum(triggerMode.index);
			alarmChannel.setState(triggerMode.mode);
			alarmChannels.add(alarmChannel);
		}
		AlarmChannelDao.getInstance().updateChannels(this.deviceId,
				alarmChannels, getString(R.string.remote_alarm_out));

		this.triggerModes = triggerModes;

		channelItems.clear();
		// The old list is cleared and the field replaced with a fresh DAO query; the adapter picks
		// it up because it reads the field directly.
		channelItems = AlarmChannelDao.getInstance().queryChannels(deviceId);
		adapter.notifyDataSetInvalidated();

		// The passed array is stored by reference, so overwriting its slots with copies of pending
		// also changes the caller's array.
		for (int i = 0; i < pendingTriggerModes.length; i++) {
			this.triggerModes[i] = DeepCopyUtil
					.deepCopy(pendingTriggerModes[i]);
		}
	}

	/**
	 * Same flow as applyTriggerModes, using each control's state instead of a mode.
	 */
	private void applyAlarmControls(ALARM_CONTROL[] array) {
		List<AlarmChannel> alarmChannels = new ArrayList<AlarmChannel>();
		AlarmChannel alarmChannel;
		ALARM_CONTROL alarmControl;

		for (int i = 0; i < array.length; i++) {
			alarmControl = array[i];
			alarmChannel = new AlarmChannel();
			alarmChannel.setNum(alarmControl.index);
			alarmChannel.setState(alarmControl.state);
			alarmChannels.add(alarmChannel);
		}
		AlarmChannelDao.getInstance().updateChannels(deviceId, alarmChannels,
				getString(R.string.remote_alarm_out));

		alarmControls = array;
		channelItems.clear();
		channelItems = AlarmChannelDao.getInstance().queryChannels(deviceId);
		adapter.notifyDataSetInvalidated();

		for (int i = 0; i < pendingAlarmControls.length; i++)
			alarmControls[i] = DeepCopyUtil.deepCopy(pendingAlarmControls[i]);
	}

	/**
	 * Toggles slot paramInt: state 0 becomes 1, 1 becomes 0, any other value is sent unchanged;
	 * alarmControls itself is untouched here.
	 */
	void setAlarmState(ImageView paramImageView, int paramInt) {
		int i = this.alarmControls[paramInt].state;
		for (int j = 0; j < this.pendingAlarmControls.length; j++) {
			this.pendingAlarmControls[j] = DeepCopyUtil
					.deepCopy(this.alarmControls[j]);
		}

		switch (i) {
		case 0:
			pendingAlarmControls[paramInt].state = (short) 1;
			break;
		case 1:
			pendingAlarmControls[paramInt].state = (short) 0;
			break;
		}
		AlarmOutputManager.getInstance().setAlarmControl(device,
				pendingAlarmControls);
	}

	/**
	 * Extras give dialog type 2, the device id and the channel position; the result returns to
	 * onActivityResult under 102.
	 */
	void openChannelDialog(int channelIndex) {
		if (!dialogShowing) {
			Intent intent = new Intent();
			intent.putExtra("type", 2);
			intent.putExtra("deviceId", deviceId);
			intent.putExtra("channel_id", channelIndex);
			intent.setClass(getApplicationContext(), DialogActivity.class);
			startActivityForResult(intent, 102);
			dialogShowing = true;
		}
	}

	/**
	 * 初始化页面布局
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CommonUtils2.initSettings(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listtree);
		// readIntentData must run first so alarmType and channelItems are set before the adapter
		// binds rows.
		readIntentData();
		initViews();

	}

	/**
	 * 读取Intent中传入的数据
	 */
	@SuppressWarnings("unchecked")
	private void readIntentData() {
		// Defaults to -1 when the extra is missing.
		this.deviceId = getIntent().getIntExtra("deviceId", -1);
		device = DeviceDao.getInstance().findById(deviceId);
		// Must be non-null: the equals call below would throw otherwise.
		this.alarmType = getIntent().getStringExtra("alarmstate");

		// The order of this serialized list fixes the array positions used everywhere else.
		this.channelItems = (List<AlarmChannel>) getIntent().getExtras()
				.getSerializable("alarmout_channel");

		if (alarmType.equals("alarmstate")) {
			alarmControls = new ALARM_CONTROL[channelItems.size()];
			pendingAlarmControls = new ALARM_CONTROL[channelItems.size()];
			for (int i = 0; i < channelItems.size(); i++) {
				ALARM_CONTROL control = new ALARM_CONTROL();
				control.index = (short) channelItems.get(i).getNum();
				control.state = (short) channelItems.get(i).getState();
				alarmControls[i] = control;
				// Both arrays start with the same object in each slot; edits work on deep copies,
				// so the confirmed object is not changed in place.
				pendingAlarmControls[i] = control;
			}
		} else {
			triggerModes = new TRIGGER_MODE_CONTROL[channelItems.size()];
			pendingTriggerModes = new TRIGGER_MODE_CONTROL[channelItems.size()];
			for (int i = 0; i < channelItems.size(); i++) {
				TRIGGER_MODE_CONTROL control = new TRIGGER_MODE_CONTROL();
				control.index = (short) channelItems.get(i).getNum();
				control.mode = (short) channelItems.get(i).getState();
				triggerModes[i] = control;
				pendingTriggerModes[i] = control;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume so query results reach this instance.
		AlarmOutputManager.getInstance().setListener(this);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}
}
