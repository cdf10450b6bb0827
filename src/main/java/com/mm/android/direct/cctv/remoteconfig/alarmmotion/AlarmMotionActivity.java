/*
 * Edits one device's alarm-input configuration. It renders a CFG_ALARMIN_INFO received through the
 * launching intent into rows of switches and texts. Sub-activities for delays, channel choice and
 * detection times return results that onActivityResult writes into alarmInInfo in place.
 * saveConfig then copies the switch states, which are kept as "on"/"off" view tags, into the
 * struct and sends it through AlarmInController. Picking another alarm-in channel starts an
 * asynchronous fetch; onAlarmInState and onAlarmInDone reach this activity because onResume
 * registers it as the controller's listener.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.NetSDK.CFG_ALARMIN_INFO;
import com.company.NetSDK.CFG_ALARM_MSG_HANDLE;
import com.company.NetSDK.CFG_TIME_SECTION;
import com.mm.Component.Login.LoginHandle;
import com.mm.alarm.input.AlarmInController;
import com.mm.alarm.input.AlarmInListener;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ChannelChooseActivity;
import com.mm.android.direct.gdmssphone.DelaySettingActivity;
import com.mm.android.direct.gdmssphone.DetectSettingActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlarmMotionActivity extends BaseActivity implements AlarmInListener {

	ImageView startupSwitch;
	private View startupLayout;

	private View channelLayout;
	private TextView channelText;

	private ImageView detailSwitch;
	private View detailLayout;
	View detailParent;
	private View alarmInLayout;
	private TextView alarmInText;

	private View detectLayout;
	private TextView detectText;
	private View dejitterLayout;
	private TextView dejitterDelayText;

	ImageView sensorSwitch;
	private View sensorLayout;

	ImageView alarmOutSwitch;
	private View alarmOutLayout;
	private View alarmOutDelayLayout;
	private TextView alarmOutDelayText;
	private View alarmOutChannelLayout;
	private TextView alarmOutChannelText;
	ImageView snapSwitch;
	private View snapChannelChooseLayout;
	private TextView snapChannelText;
	private View snapLayout;

	ImageView flashLightSwitch;
	private View flashLightLayout;
	private View flashLightDelayLayout;
	private TextView flashLightDelayText;

	ImageView recordSwitch;
	private View recordLayout;
	private View recordDelayLayout;
	private TextView recordDelayText;
	private View recordChannelLayout;
	private TextView recordChannelText;


	/**
	 * Recomputed in loadConfig as alarmInCount > 1. When false, hideUnusedRows collapses the
	 * channel-selection rows.
	 */
	private boolean multiAlarmIn = true;
	/**
	 * Channel whose configuration alarmInInfo currently holds, and the channel saveConfig writes
	 * to. A chooser pick waits in requestedAlarmInChannel and is copied here only by a successful
	 * onAlarmInState, so a failed fetch leaves this value unchanged.
	 */
	private int alarmInChannel = 0;
	private int requestedAlarmInChannel = 0;
	/**
	 * Selects only the label shown in the alarm-in row and travels as arg2 of message 100. It does
	 * not select a different configuration struct.
	 */
	private int alarmInIndex = 0;
	private Integer alarmInCount = 0;
	private Integer alarmOutCount = 0;

	/**
	 * Starts from the intent extra and is cleared whenever the handler reports abFlashEn false.
	 * Nothing in this class sets it back to true.
	 */
	private boolean hasFlashLight = true;

	private String[] channelNames;
	private String[] alarmInNames;
	private String[] alarmOutNames;

	private int deviceId;
	private DeviceInfo deviceInfo;
	private DatabaseHelper stateManager;
	private DisconnectReceiver disconnectReceiver;

	private Animation pushTopInAnim;
	private Animation pushTopOutAnim;

	/**
	 * Edited in place by onActivityResult and saveConfig. It is replaced as a whole only by a
	 * successful onAlarmInState.
	 */
	CFG_ALARMIN_INFO alarmInInfo;
	int dvrType;

	private Handler handler = new AlarmMotionHandler(this);

	/**
	 * connectState and disconnected are accessed under stateLock; the one-byte array serves only
	 * as the monitor object.
	 */
	PauseResumeState connectState;
	boolean disconnected = false;
	byte[] stateLock = new byte[1];

	/**
	 * Must run before loadConfig, which reads deviceInfo, deviceId and both counts set here.
	 */
	private void readIntentExtras() {
		CommonUtils2.initSettings(this);
		stateManager = new DatabaseHelper();

		Intent intent = getIntent();

		hasFlashLight = intent.getBooleanExtra("flashLightInfo", true);

		deviceId = intent.getIntExtra("deviceId", -1);
		dvrType = intent.getIntExtra("dvrType", 0);

		alarmInCount = intent.getIntExtra("alarmInCount", 0);
		alarmOutCount = intent.getIntExtra("alarmOutCount", 0);
		//获取当前报警状态信息
		alarmInInfo = (CFG_ALARMIN_INFO) intent.getSerializableExtra("alarmMotionInfo");

		// With the default deviceId of -1 the lookup can yield null, and loadConfig treats a null
		// deviceInfo as a connection timeout.
		deviceInfo = DeviceDao.getInstance().findById(deviceId);

		//加载显示动画
		pushTopInAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_in2);
		//加载隐藏动画
		pushTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_out2);
		// toggleDetailPanel's hide path changes no visibility itself; it only starts this
		// animation, which carries the listener attached here.
		pushTopOutAnim.setAnimationListener(new HideOnAnimationEndListener(this));
	}

	/**
	 * 构建报警名称数组
	 *
	 * @param size
	 */
	private void buildAlarmInNames(int size) {
		String alarminStr = getString(R.string.remote_alarm_in);
		alarmInNames = new String[size];
		for (int i = 0; i < size; i++) {
			String alarmNameTitle = alarminStr + String.format(Locale.US, " %02d", i + 1);
			alarmInNames[i] = alarmNameTitle;
		}
	}

	/**
	 * 显示报警配置参数
	 *
	 * @param chaIndex
	 * @param alarmIndex
	 */
	void showAlarmConfig(int chaIndex, int alarmIndex) {
		// Fills every row from the current alarmInInfo without fetching anything. chaIndex indexes
		// alarmInNames, while alarmIndex is formatted as alarmIndex + 1, so 0 shows " 01".
		String second = getString(R.string.remote_second);
		CFG_ALARM_MSG_HANDLE cfg_alarm_msg_handle = alarmInInfo.stuEventHandler;

		channelText.setText(alarmInNames[chaIndex]);
		setSwitchState(startupSwitch, alarmInInfo.bEnable);
		alarmInText.setText(getString(R.string.remote_alarm_in) + String.format(Locale.US, " %02d", alarmIndex + 1));
		detectText.setText("");
		dejitterDelayText.setText(String.valueOf(cfg_alarm_msg_handle.nEventLatch) + second);
		// Only nAlarmType 1 shows the sensor switch as on; saveConfig writes back 1 or 0.
		boolean alarmType = alarmInInfo.nAlarmType == 1;
		setSwitchState(sensorSwitch, alarmType);

		// Without flash support both flash rows are hidden rather than filled.
		if (hasFlashLight) {
			setSwitchState(flashLightSwitch, cfg_alarm_msg_handle.bFlashEnable);
			flashLightDelayText.setText(cfg_alarm_msg_handle.nFlashLatch + second);
		} else {
			flashLightLayout.setVisibility(View.GONE);
			flashLightDelayLayout.setVisibility(View.GONE);
		}

		setSwitchState(recordSwitch, cfg_alarm_msg_handle.bRecordEnable);
		recordDelayText.setText(cfg_alarm_msg_handle.nRecordLatch + second);
		// The three masks each become an index array that the show methods map to names, skipping
		// indices past the end of the name array.
		int[] record = CommonUtil.bitmaskToIndices(cfg_alarm_msg_handle.dwRecordMask);
		showRecordChannels(record);

		setSwitchState(alarmOutSwitch, cfg_alarm_msg_handle.bAlarmOutEn);
		alarmOutDelayText.setText(cfg_alarm_msg_handle.nAlarmOutLatch + second);
		int[] alarmOut = CommonUtil.bitmaskToIndices(cfg_alarm_msg_handle.dwAlarmOutMask);
		showAlarmOutChannels(alarmOut);

		int[] snap = CommonUtil.bitmaskToIndices(cfg_alarm_msg_handle.dwSnapshot);
		showSnapChannels(snap);
		setSwitchState(snapSwitch, cfg_alarm_msg_handle.bSnapshotEn);
	}

	/**
	 * 开启设定延时
	 *
	 * @param responseCode
	 * @param currentDelay
	 * @param minDelay
	 * @param maxDelay
	 * @param configTitle
	 */
	void startDelaySetting(int responseCode, int currentDelay, int minDelay, int maxDelay, String configTitle) {
		Intent intent = new Intent();
		intent.setClass(this, DelaySettingActivity.class);
		intent.putExtra("delay", currentDelay);
		intent.putExtra("min", minDelay);
		intent.putExtra("max", maxDelay);
		intent.putExtra("configTitle", configTitle);

		startActivityForResult(intent, responseCode);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	/**
	 * The flag works inversely to its name. With false, it shows a wait dialog and asks
	 * AlarmInController for the channel's configuration, which arrives later in onAlarmInState.
	 * With true, it renders the alarmInInfo already held.
	 */
	private void refreshChannelConfig(int channelNumber, int index, boolean showLoading) {

		if (!showLoading) {
			showProgress(R.string.common_msg_wait, false);
			AlarmInController.getInstance().startAlarmIn(deviceInfo, channelNumber);
			return;
		}

		if (!alarmInInfo.stuEventHandler.abFlashEn) {
			hasFlashLight = false;
		}
		// Rendering is posted as message 100 with the channel in arg1 and the index in arg2.
		// sendMessage queues the message rather than handling it inline, and a channel of -1 is
		// sent as 0.
		Message config = new Message();

		if (channelNumber == -1)
			channelNumber = 0;

		config.what = 100;
		config.arg1 = channelNumber;
		config.arg2 = index;
		handler.sendMessage(config);
	}

	/**
	 * The tag string is the switch's state, and saveConfig reads it back. The tag must already
	 * hold a string, because a null tag makes equals throw.
	 */
	void toggleSwitch(ImageView image) {
		Object tag = image.getTag();
		if (tag.equals("off")) {
			image.setTag("on");
			image.setSelected(true);
		} else {
			image.setTag("off");
			image.setSelected(false);
		}
	}

	/**
	 * Keeps the tag and the selected state in step, so the drawn state always matches what
	 * saveConfig will save.
	 */
	private void setSwitchState(ImageView image, boolean switchValue) {
		if (switchValue) {
			image.setTag("on");
			image.setSelected(true);
		} else {
			image.setTag("off");
			image.setSelected(false);
		}
	}

	private void parseTimeSection(String timeStr, CFG_TIME_SECTION timeSection) {
		String[] timeAreas = timeStr.split(" ");
		int timeMask = Integer.parseInt(timeAreas[0]);
		timeSection.dwRecordMask = timeMask;
		String[] times = timeAreas[1].split("-");
		String[] start = times[0].split(":");
		String[] end = times[1].split(":");
		timeSection.nBeginHour = Integer.parseInt(start[0]);
		timeSection.nBeginMin = Integer.parseInt(start[1]);
		timeSection.nBeginSec = Integer.parseInt(start[2]);
		timeSection.nEndHour = Integer.parseInt(end[0]);
		timeSection.nEndMin = Integer.parseInt(end[1]);
		timeSection.nEndSec = Integer.parseInt(end[2]);
	}


	/**
	 * The list is read as 7 rows of 6 sections flattened row by row, so it needs at least 42
	 * entries; row 2, section 3 is entry 15. The existing section objects are overwritten in
	 * place.
	 */
	private void parseTimeSections(ArrayList<String> time) {
		CFG_TIME_SECTION[][] timeSections = alarmInInfo.stuTimeSection;
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 6; j++) {
				String timeStr = time.get(i * 6 + j);
				CFG_TIME_SECTION timeSection = timeSections[i][j];
				parseTimeSection(timeStr, timeSection);
			}
		}
	}

	/**
	 * Each name is followed by a space. For example, indices {0, 2} with names [A, B, C] give "A C
	 * ".
	 */
	private void showRecordChannels(int[] newChannel) {

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < newChannel.length; i++) {
			int channel = newChannel[i];
			if (channel < channelNames.length) {
				sb.append(channelNames[channel] + " ");
			}

		}
		recordChannelText.setText(sb.toString());
	}

	private void initViews() {

		TextView titleView = (TextView) findViewById(R.id.title_center);
		titleView.setText(R.string.remote_type_alarm_local);

		ImageView backBtn = (ImageView) findViewById(R.id.title_left_image);
		backBtn.setBackgroundResource(R.drawable.title_btn_back);

		backBtn.setOnClickListener(new ExitClickListener(this));

		ImageView saveBtn = (ImageView) findViewById(R.id.title_right_image);
		saveBtn.setBackgroundResource(R.drawable.title_save_btn);
		saveBtn.setVisibility(View.VISIBLE);

		saveBtn.setOnClickListener(new SaveClickListener(this));

		channelText = (TextView) findViewById(R.id.alarm_channel);
		channelLayout = findViewById(R.id.alarm_channel_layout);
		channelLayout.setOnClickListener(new Option108ClickListener(this));

		startupSwitch = (ImageView) findViewById(R.id.alarm_startup);
		startupLayout = findViewById(R.id.alarm_startup_layout);
		startupLayout.setOnClickListener(new StartupSwitchClickListener(this));

		detailSwitch = (ImageView) findViewById(R.id.alarm_detail);
		detailLayout = findViewById(R.id.alarm_detail_layout);
		detailLayout.setOnClickListener(new DetailPanelClickListener(this));
		detailParent = findViewById(R.id.alarm_detail_parent);

		alarmInText = (TextView) findViewById(R.id.alarm_in);
		alarmInLayout = findViewById(R.id.alarm_in_layout);
		alarmInLayout.setOnClickListener(new Option110ClickListener(this));

		detectText = (TextView) findViewById(R.id.alarm_detect);
		detectLayout = findViewById(R.id.alarm_detect_layout);
		detectLayout.setOnClickListener(new DetectTimeClickListener(this));

		dejitterDelayText = (TextView) findViewById(R.id.alarm_dejitter);
		dejitterLayout = findViewById(R.id.alarm_dejitter_layout);
		dejitterLayout.setOnClickListener(new DejitterClickListener(this));

		sensorSwitch = (ImageView) findViewById(R.id.alarm_sensor);
		sensorLayout = findViewById(R.id.alarm_sensor_layout);
		sensorLayout.setOnClickListener(new SensorSwitchClickListener(this));

		flashLightSwitch = (ImageView) findViewById(R.id.alarm_flash_light);
		flashLightLayout = findViewById(R.id.alarm_flashlight_layout);
		flashLightLayout.setOnClickListener(new FlashLightSwitchClickListener(this));
		flashLightDelayText = (TextView) findViewById(R.id.alarm_flashlight_delay);
		flashLightDelayLayout = findViewById(R.id.alarm_flashlight_delay_layout);
		flashLightDelayLayout.setOnClickListener(new FlashLatchDelayClickListener(this));

		recordSwitch = (ImageView) findViewById(R.id.alarm_record);
		recordLayout = findViewById(R.id.alarm_record_layout);
		recordLayout.setOnClickListener(new RecordSwitchClickListener(this));
		recordDelayText = (TextView) findViewById(R.id.alarm_record_delay);
		recordDelayLayout = findViewById(R.id.alarm_record_delay_layout);
		recordDelayLayout.setOnClickListener(new RecordLatchDelayClickListener(this));
		recordChannelText = (TextView) findViewById(R.id.alarm_record_channel);
		recordChannelLayout = findViewById(R.id.alarm_record_channel_layout);
		recordChannelLayout.setOnClickListener(new Option109ClickListener(this));


		alarmOutSwitch = (ImageView) findViewById(R.id.alarm_alarmout);
		alarmOutLayout = findViewById(R.id.alarm_alarmout_layout);
		alarmOutLayout.setOnClickListener(new AlarmOutSwitchClickListener(this));
		alarmOutDelayText = (TextView) findViewById(R.id.alarm_alarmout_delay);
		alarmOutDelayLayout = findViewById(R.id.alarm_alarmout_delay_layout);
		alarmOutDelayLayout.setOnClickListener(new AlarmOutDelayClickListener(this));
		alarmOutChannelText = (TextView) findViewById(R.id.alarm_alarmout_channel);
		alarmOutChannelLayout = findViewById(R.id.alarm_alarmout_channel_layout);
		alarmOutChannelLayout.setOnClickListener(new Option111ClickListener(this));

		snapSwitch = (ImageView) findViewById(R.id.alarm_alarmout_snap);

		snapChannelText = (TextView) findViewById(R.id.snap_channel);
		snapLayout = findViewById(R.id.alarm_alarmout_snap_layout);
		snapLayout.setOnClickListener(new SnapSwitchClickListener(this));
		snapChannelChooseLayout = findViewById(R.id.alarm_alarmout_snap_channel_choose_layout);
		snapChannelChooseLayout.setOnClickListener(new Option112ClickListener(this));


		// This line needs channelNames, which loadConfig fills; that is why onCreate calls
		// loadConfig before initViews.
		if (channelNames.length == 1) {
			snapChannelChooseLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The request code picks both the preselection and the name list, and onActivityResult handles
	 * the result under the same code. Codes 108 and 110 preselect one alarm-input entry with type
	 * 100. Codes 109, 111 and 112 preselect the indices taken from the record, alarm-out or
	 * snapshot mask. Any other code sends null extras.
	 */
	void startChannelChooser(int responseCode) {
		Intent intent = new Intent();
		String[] choices = null;
		int[] alramChanni = null;
		CFG_ALARM_MSG_HANDLE cfg_alarm_msg_handle = alarmInInfo.stuEventHandler;

		switch (responseCode) {
			case 108:
				intent.putExtra("type", 100);

				alramChanni = new int[1];
				alramChanni[0] = alarmInChannel;
				choices = alarmInNames;
				break;
			case 110:
				intent.putExtra("type", 100);
				alramChanni = new int[1];
				alramChanni[0] = alarmInIndex;
				choices = alarmInNames;
				break;
			case 112:
				alramChanni = CommonUtil.bitmaskToIndices(cfg_alarm_msg_handle.dwSnapshot);
				choices = channelNames;
				break;
			case 109:
				alramChanni = CommonUtil.bitmaskToIndices(cfg_alarm_msg_handle.dwRecordMask);
				choices = channelNames;
				break;
			case 111:
				alramChanni = CommonUtil.bitmaskToIndices(cfg_alarm_msg_handle.dwAlarmOutMask);
				choices = alarmOutNames;
				break;

		}
		intent.putExtra("usefulChannel", alramChanni);
		intent.putExtra("channelNames", choices);

		intent.setClass(this, ChannelChooseActivity.class);

		startActivityForResult(intent, responseCode);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	/**
	 * Posts through runOnUiThread, so callers off the main thread can use it.
	 */
	void updateStatusOnUi(final int resId, final boolean flag) {
		runOnUiThread(new AlertDialogRunnable(this, resId, flag));
	}

	/**
	 * 显示抓图通道信息
	 *
	 * @param newChannel
	 */
	private void showSnapChannels(int[] newChannel) {

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < newChannel.length; i++) {
			int channel = newChannel[i];
			if (channel < channelNames.length) {
				sb.append(channelNames[channel] + " ");
			}

		}
		snapChannelText.setText(sb.toString());
	}

	/**
	 * Used when only one alarm input exists. The record-delay row becomes the visual last row once
	 * the channel row below it is gone.
	 */
	final void hideUnusedRows() {
		if (!multiAlarmIn) {
			channelLayout.setVisibility(View.GONE);
			recordChannelLayout.setVisibility(View.GONE);
			recordDelayLayout.setBackgroundResource(R.drawable.table_last_item);
			alarmOutChannelLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * When no names exist yet, they are built from the given indices themselves. That path labels
	 * entries by the index values, not by their position.
	 */
	private void showAlarmOutChannels(int[] channel) {
		if (alarmOutNames == null) {
			buildAlarmOutNames(channel);
		}

		if (alarmOutNames != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < channel.length; i++) {
				int index = channel[i];
				if (index < alarmOutNames.length) {
					sb.append(alarmOutNames[index] + " ");
				}
			}
			alarmOutChannelText.setText(sb.toString());
		}
	}

	/**
	 * The names come from the values, not from their positions. loadConfig passes
	 * 1..alarmOutCount, so for a count of 2, mask index 0 reads " 01" and index 1 reads " 02". An
	 * empty array leaves alarmOutNames as it was.
	 */
	private void buildAlarmOutNames(int[] channel) {
		int size = channel.length;
		if (size > 0) {
			String alarmOutStr = getString(R.string.fun_alarm_out);
			alarmOutNames = new String[size];
			for (int i = 0; i < size; i++) {
				String alarmOutTitle = alarmOutStr + String.format(Locale.US, " %02d", channel[i]);
				alarmOutNames[i] = alarmOutTitle;
			}
		}
	}

	/**
	 * The show path makes the panel visible before animating it in.
	 */
	final void toggleDetailPanel() {
		Object tag = detailSwitch.getTag();
		if (tag.equals("off")) {
			detailSwitch.setTag("on");
			detailSwitch.setSelected(true);
			detailParent.setVisibility(View.VISIBLE);
			detailParent.startAnimation(pushTopInAnim);
		} else {
			detailSwitch.setTag("off");
			detailSwitch.setSelected(false);
			detailParent.startAnimation(pushTopOutAnim);
		}
	}

	/**
	 * 打开检测时间段设置
	 */
	final void openDetectTimeEditor() {
		// Flattens the 7 × 6 section grid, row by row, into 42 strings in the format
		// parseTimeSection reads back when request 102 returns.
		ArrayList<String> time = new ArrayList<String>();
		String strTime = null;
		CFG_TIME_SECTION[][] timeSections = alarmInInfo.stuTimeSection;
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 6; j++) {
				CFG_TIME_SECTION timeSection = timeSections[i][j];
				strTime = String.format(Locale.US, "%d %02d:%02d:%02d-%02d:%02d:%02d", timeSection.dwRecordMask, timeSection.nBeginHour, timeSection.nBeginMin, timeSection.nBeginSec, timeSection.nEndHour, timeSection.nEndMin, timeSection.nEndSec);
				time.add(strTime);
			}
		}

		Intent intent = new Intent();
		intent.setClass(this, DetectSettingActivity.class);
		intent.putStringArrayListExtra("time", time);
		startActivityForResult(intent, 102);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	/**
	 * 加载配置信息
	 */
	private void loadConfig() {
		// A null device leaves the name arrays unset.
		if (deviceInfo == null) {
			showToast(R.string.common_msg_connect_timeout);

		} else {
			if (alarmInCount > 1) {
				multiAlarmIn = true;
			} else {
				multiAlarmIn = false;
			}

			// Message 101 is queued before the names are built, so it is handled after this method
			// returns.
			handler.sendEmptyMessage(101);
			// Alarm-out numbers start at 1; buildAlarmOutNames turns them into labels.
			int[] alarmOuts = new int[alarmOutCount];
			for (int i = 0; i < alarmOutCount; i++) {
				alarmOuts[i] = i + 1;
			}

			buildAlarmInNames(alarmInCount);
			buildAlarmOutNames(alarmOuts);

			List<String> names = ChannelDao.getInstance().getPreviewChannelNames(deviceId);
			channelNames = names.toArray(new String[0]);

			// Passing true renders the struct from the intent instead of fetching channel 0 again.
			refreshChannelConfig(0, 0, true);
		}
	}

	/**
	 * Only the switch states are copied here. Delays, masks and time sections were already written
	 * into alarmInInfo by onActivityResult. The whole struct is sent for alarmInChannel, and the
	 * outcome arrives in onAlarmInDone.
	 */
	final void saveConfig() {
		showProgress(R.string.common_msg_wait, false);
		CFG_ALARM_MSG_HANDLE cfg_alarm_msg_handle = alarmInInfo.stuEventHandler;

		Object tag = startupSwitch.getTag();
		alarmInInfo.bEnable = tag.equals("on");
		tag = sensorSwitch.getTag();
		alarmInInfo.nAlarmType = tag.equals("on") ? 1 : 0;
		tag = flashLightSwitch.getTag();
		cfg_alarm_msg_handle.bFlashEnable = tag.equals("on");
		tag = recordSwitch.getTag();
		cfg_alarm_msg_handle.bRecordEnable = tag.equals("on");
		tag = alarmOutSwitch.getTag();
		cfg_alarm_msg_handle.bAlarmOutEn = tag.equals("on");
		tag = snapSwitch.getTag();
		cfg_alarm_msg_handle.bSnapshotEn = tag.equals("on");

		AlarmInController.getInstance().startAlarmInWithInfo(deviceInfo, alarmInChannel, alarmInInfo);
	}

	private void releaseExtras() {
	}

	/**
	 * Reached from both exitActivity and onDestroy.
	 */
	private void releaseResources() {
		stateManager.closeDatabase();
		releaseExtras();
		unregisterDisconnectReceiver();
	}

	final void exitActivity() {
		releaseResources();
		finish();
		overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
	}

	/**
	 * Setting the field to null makes a second call a no-op, so the receiver is not unregistered
	 * twice.
	 */
	final void unregisterDisconnectReceiver() {
		if (disconnectReceiver != null) {
			unregisterReceiver(disconnectReceiver);
			disconnectReceiver = null;
		}
	}

	/**
	 * Controller callback for a fetch. It adopts the fetched struct and the pending channel only
	 * when errorCode is 0; on failure the previous struct and channel stay and a toast is shown. A
	 * successful fetch is rendered through message 100, like the local path in
	 * refreshChannelConfig.
	 */
	@Override
	public void onAlarmInState(int errorCode, LoginHandle arg1, Integer alarmInCount, Integer alarmOutCount, CFG_ALARMIN_INFO alarmInInfo) {
		dismissProgress();
		if (errorCode == 0) {
			this.alarmInInfo = alarmInInfo;
			this.alarmInChannel = this.requestedAlarmInChannel;

			if (!this.alarmInInfo.stuEventHandler.abFlashEn) {
				hasFlashLight = false;
			}
			Message msg = new Message();
			if (alarmInChannel == -1)
				alarmInChannel = 0;

			msg.what = 100;
			msg.arg1 = alarmInChannel;
			msg.arg2 = alarmInIndex;
			handler.sendMessage(msg);
		} else
			showToast(R.string.common_msg_get_cfg_failed);
	}

	/**
	 * Callback for saveConfig's send; only errorCode 0 counts as success.
	 */
	@Override
	public void onAlarmInDone(int errorCode) {
		dismissProgress();
		if (errorCode == 0)//成功
			showToast(R.string.common_msg_save_cfg_success);
		else//失败
			showToast(R.string.common_msg_save_cfg_failed);
	}

	/**
	 * Ignores anything but RESULT_OK. Every edit changes only the in-memory alarmInInfo until
	 * saveConfig sends it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == RESULT_OK) {
			CFG_ALARM_MSG_HANDLE cfg_alarm_msg_handle = alarmInInfo.stuEventHandler;
			String second = getString(R.string.remote_second);

			// A missing intent or extra gives a delay of 0, which cases 103 to 106 store as is.
			int delay = 0;
			if (intent != null) {
				delay = intent.getIntExtra("delay", 0);
			}

			switch (requestCode) {
				// Replaces all 42 time sections from the editor's list.
				case 102:
					if (intent != null) {
						ArrayList<String> time = intent.getStringArrayListExtra("time");
						parseTimeSections(time);
					}

					break;
				case 103:
					dejitterDelayText.setText(delay + second);
					cfg_alarm_msg_handle.nEventLatch = delay;

					break;
				case 104:
					flashLightDelayText.setText(delay + second);
					cfg_alarm_msg_handle.nFlashLatch = delay;
					break;

				case 105:
					recordDelayText.setText(delay + second);
					cfg_alarm_msg_handle.nRecordLatch = delay;
					break;
				case 106:
					alarmOutDelayText.setText(delay + second);
					cfg_alarm_msg_handle.nAlarmOutLatch = delay;

					break;

				// Does not render directly. It starts a fetch for the picked channel, and
				// alarmInChannel changes only if that fetch succeeds.
				case 108:
					if (intent != null) {
						int channelNum = intent.getIntExtra("channelNum", 0);
						requestedAlarmInChannel = channelNum;

						refreshChannelConfig(requestedAlarmInChannel, alarmInIndex, false);
					}
					break;
				// Re-renders from the current struct because only the alarm-in label depends on
				// the index.
				case 110:
					if (intent != null) {
						int index = intent.getIntExtra("channelNum", 0);
						alarmInText.setText(alarmInNames[index]);
						alarmInIndex = index;

						showAlarmConfig(alarmInChannel, alarmInIndex);
					}
					break;
				case 112:
					if (intent != null) {
						int[] record = intent.getIntArrayExtra("usefulChannel");
						// indicesToBitmask receives the old mask together with the picked indices.
						// The matching ab flag is set only when at least one channel was picked
						// and is never cleared here.
						int[] state = CommonUtil.indicesToBitmask(record, cfg_alarm_msg_handle.dwSnapshot);
						cfg_alarm_msg_handle.dwSnapshot = state;
						if (record.length > 0) {
							cfg_alarm_msg_handle.abSnapshot = true;
						}

						showSnapChannels(record);
					}

					break;
				case 109:
					if (intent != null) {
						int[] usefulChannel = intent.getIntArrayExtra("usefulChannel");
						int[] state = CommonUtil.indicesToBitmask(usefulChannel, cfg_alarm_msg_handle.dwRecordMask);
						cfg_alarm_msg_handle.dwRecordMask = state;
						if (usefulChannel.length > 0) {
							cfg_alarm_msg_handle.abRecordMask = true;
						}

						showRecordChannels(usefulChannel);
					}

					break;
				case 111:
					if (intent != null) {
						int[] ch = intent.getIntArrayExtra("usefulChannel");
						int[] state = CommonUtil.indicesToBitmask(ch, cfg_alarm_msg_handle.dwAlarmOutMask);
						cfg_alarm_msg_handle.dwAlarmOutMask = state;
						if (ch.length > 0) {
							cfg_alarm_msg_handle.abAlarmOutMask = true;
						}

						showAlarmOutChannels(ch);
					}

					break;
			}
		}
	}

	/**
	 * readIntentExtras, then loadConfig, then initViews is required: loadConfig needs the extras,
	 * and initViews needs channelNames from loadConfig.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
		setContentView(R.layout.alarm_motion_config);
		loadConfig();
		initViews();
		// Registered here and removed in releaseResources through unregisterDisconnectReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("disconnect");
		disconnectReceiver = new DisconnectReceiver(this);
		registerReceiver(disconnectReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		releaseResources();
		super.onDestroy();
	}

	/**
	 * Back goes through exitActivity so resources are released and the back transition plays; the
	 * event is reported as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	/**
	 * The state is written under stateLock so readers using the same lock see a consistent value.
	 */
	@Override
	protected void onPause() {
		synchronized (stateLock) {
			connectState = PauseResumeState.Pause;
		}
		super.onPause();
	}

	/**
	 * If disconnected was set while paused, the notice is shown on return.
	 */
	@Override
	protected void onResume() {
		synchronized (stateLock) {
			connectState = PauseResumeState.Resume;
			if (disconnected) {
				updateStatusOnUi(R.string.dev_state_disconnected, true);
			}
		}
		// Registering on every resume is what routes the controller's callbacks to this instance.
		AlarmInController.getInstance().setListener(this);

		super.onResume();
	}

}
