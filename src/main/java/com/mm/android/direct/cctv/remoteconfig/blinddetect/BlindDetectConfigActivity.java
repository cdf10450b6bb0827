/*
 * Lets the user view and edit one device channel's blind-detect (shelter) configuration and save
 * it back to the device. The current configuration, kept in shelterInfo, is read from the
 * launching intent and later replaced by device replies delivered to onBlindDetectResult. Toggles
 * and sub-screens change it through BlindDetectConfigManager, and saveConfig sends it to the
 * device, with onBlindDetectSet reporting the result. Sub-screens are opened with
 * startActivityForResult, and onActivityResult sends each result to the right setter by request
 * code: 100 channel, 101 record channels, 102 alarm-out channels, 103 detect schedule, 108 and 109
 * delays, 112 snapshot channels. Most actions do nothing while shelterInfo is null, which is the
 * state after a failed load.
 */
package com.mm.android.direct.cctv.remoteconfig.blinddetect;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.CFG_ALARM_MSG_HANDLE;
import com.company.NetSDK.CFG_SHELTER_INFO;
import com.company.NetSDK.CFG_TIME_SECTION;
import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ChannelChooseActivity;
import com.mm.android.direct.gdmssphone.DelaySettingActivity;
import com.mm.android.direct.gdmssphone.DetectSettingActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.blinddetect.BlindDetectCallback;
import com.mm.blinddetect.BlindDetectSetCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BlindDetectConfigActivity extends BaseActivity implements
		View.OnClickListener, BlindDetectCallback, BlindDetectSetCallback {

	private LinearLayout moreConfigLayout;

	private RelativeLayout channelChooseLayout;
	private TextView channelChooseText;
	private RelativeLayout bindEnableLayout;
	private ImageView enableBtn;
	private ImageView moreConfigBtn;
	private RelativeLayout moreConfigBtnLayout;
	private RelativeLayout detectTimeLayout;
	private ImageView recordEnableBtn;
	private RelativeLayout recordEnableLayout;
	private RelativeLayout recordChannelLayout;
	private TextView recordChannelText;
	private RelativeLayout recordTimeLayout;
	private TextView recordTimeText;
	private RelativeLayout alarmOutEnableLayout;
	private ImageView alarmOutEnableBtn;
	private RelativeLayout alarmOutChannelLayout;
	private TextView alarmOutChannelText;
	private RelativeLayout alarmOutTimeLayout;
	private TextView alarmOutTimeText;
	private ImageView snapEnableBtn;
	private View snapEnableLayout;
	private View snapChannelLayout;
	private TextView snapChannelText;

	private DeviceInfo deviceInfo;
	/**
	 * Configuration being edited; it is null until one is loaded and is set back to null by
	 * clearConfig, and every toggle, sub-screen launcher and save checks it first.
	 */
	private CFG_SHELTER_INFO shelterInfo;
	private String[] channelNames;
	private String[] alarmOutChannelNames;
	/**
	 * Index into channelNames of the channel whose configuration is shown; it is sent with each
	 * config request and save.
	 */
	private int channelIndex;
	private int alarmOutChannelCount;
	/**
	 * Set by saveConfig and cleared only in onBlindDetectSet, so that a second tap on save is
	 * ignored while a save is still running.
	 */
	private boolean saving = false;

	private void loadIntentData() {
		// A missing "deviceId" extra gives -1, and both DAO lookups below are then made with that
		// id.
		int deviceId = getIntent().getIntExtra("deviceId", -1);
		deviceInfo = DeviceDao.getInstance().findById(deviceId);
		shelterInfo = (CFG_SHELTER_INFO) getIntent().getSerializableExtra(
				"motionDetect");
		channelNames = ChannelDao.getInstance()
				.getPreviewChannelNames(deviceId).toArray(new String[0]);
		// Alarm-out labels are built from the count alone: with a count of 3 the names are the
		// channel-number string followed by " 01", " 02" and " 03".
		alarmOutChannelCount = getIntent().getIntExtra("alarmout_channel", 0);
		alarmOutChannelNames = new String[alarmOutChannelCount];
		channelIndex = 0;
		String label;
		for (int j = 0; j < alarmOutChannelCount; j++) {
			label = getString(R.string.remote_chn_num) + " "
					+ String.format("%02d", j + 1);
			alarmOutChannelNames[j] = label;
		}
	}

	private void initViews() {
		TextView titleText = (TextView) this.findViewById(R.id.title_center);
		titleText.setText(R.string.remote_type_video_detect_blind);
		ImageView leftBtn = (ImageView) this.findViewById(R.id.title_left_image);
		leftBtn.setBackgroundResource(R.drawable.title_btn_back);
		leftBtn.setOnClickListener(this);
		ImageView rightBtn = (ImageView) this
				.findViewById(R.id.title_right_image);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundResource(R.drawable.title_save_btn);
		rightBtn.setOnClickListener(this);

		moreConfigLayout = (LinearLayout) findViewById(R.id.more_config_layout);
		channelChooseLayout = (RelativeLayout) findViewById(R.id.channel_choose_layout);
		channelChooseText = (TextView) findViewById(R.id.channel_choose_text);
		bindEnableLayout = (RelativeLayout) findViewById(R.id.blind_enable_layout);
		enableBtn = (ImageView) findViewById(R.id.enable_btn);
		moreConfigBtn = (ImageView) findViewById(R.id.more_config_btn);
		moreConfigBtnLayout = (RelativeLayout) findViewById(R.id.more_config_btn_layout);
		detectTimeLayout = (RelativeLayout) findViewById(R.id.detect_time_layout);
		recordEnableLayout = (RelativeLayout) findViewById(R.id.record_layout);
		recordEnableBtn = (ImageView) findViewById(R.id.record_enable_btn);
		recordChannelLayout = (RelativeLayout) findViewById(R.id.record_channel_layout);
		recordChannelText = (TextView) findViewById(R.id.record_channel_text);
		recordTimeLayout = (RelativeLayout) findViewById(R.id.record_time_layout);
		recordTimeText = (TextView) findViewById(R.id.record_time_text);
		alarmOutEnableLayout = (RelativeLayout) findViewById(R.id.alarmout_enable_layout);
		alarmOutEnableBtn = (ImageView) findViewById(R.id.alarmout_enable_btn);
		alarmOutChannelLayout = (RelativeLayout) findViewById(R.id.alarmout_channel_layout);
		alarmOutChannelText = (TextView) findViewById(R.id.alarmout_channel_text);
		alarmOutTimeLayout = (RelativeLayout) findViewById(R.id.alarmout_time_layout);
		alarmOutTimeText = (TextView) findViewById(R.id.alarmout_time_text);
		snapEnableLayout = findViewById(R.id.snapt_layout);
		snapEnableBtn = (ImageView) findViewById(R.id.snapt_enable);
		snapChannelLayout = findViewById(R.id.alarm_alarmout_snap_channel_choose_layout);
		snapChannelText = (TextView) findViewById(R.id.snap_channel);

		// The snapshot-channel row uses its own listener object, while every other row is handled
		// by this activity's onClick.
		snapChannelLayout.setOnClickListener(new SnapChannelClickListener(this));
		channelChooseLayout.setOnClickListener(this);
		bindEnableLayout.setOnClickListener(this);
		bindEnableLayout.setOnClickListener(this);
		moreConfigBtnLayout.setOnClickListener(this);
		detectTimeLayout.setOnClickListener(this);
		recordEnableLayout.setOnClickListener(this);
		recordChannelLayout.setOnClickListener(this);
		recordTimeLayout.setOnClickListener(this);
		alarmOutEnableLayout.setOnClickListener(this);
		alarmOutChannelLayout.setOnClickListener(this);
		alarmOutTimeLayout.setOnClickListener(this);
		snapEnableLayout.setOnClickListener(this);
	}

	final void startChannelChooser(int requestCode) {
		// Only request code 112 sends the preview channel names and the current snapshot channels,
		// decoded from the dwSnapshot bitmask; any other code sends null for both extras.
		if (shelterInfo == null) {
			return;
		}
		String[] allChannelNames = null;
		int[] usefulChannel;
		
		Intent intent = new Intent();
		CFG_ALARM_MSG_HANDLE alarmMsgHandle = shelterInfo.stuEventHandler;
		switch (requestCode) {
		case 112:
			allChannelNames = channelNames;
			usefulChannel = CommonUtil.bitmaskToIndices(alarmMsgHandle.dwSnapshot);
			break;
		default:
			usefulChannel = null;
			break;
		}
		intent.putExtra("usefulChannel", usefulChannel);
		intent.putExtra("channelNames", allChannelNames);
		intent.setClass(this, ChannelChooseActivity.class);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	@Override
	public void onBlindDetectSet(int result) {
		// Success and failure both end by hiding the progress dialog and clearing the saving flag,
		// so the user can save again after an error.
		if (result == 0) {
			showToast(R.string.common_msg_save_cfg_success);
		} else if (result == -2147483623) {
			// this error code gets an extra missing-permission hint
			showToast(getString(R.string.common_msg_no_permission)+","+ErrorMessageUtil.getErrorMessage(20004, this));
		} else {
			showToast(ErrorMessageUtil.getErrorMessage(20004,this));
		}
		dismissProgress();
		saving = false;
	}

	@Override
	public void onBlindDetectResult(int state, LoginHandle loginHandle,
			int alarmOutChannel, CFG_SHELTER_INFO shelterInfo) {
		// Once the activity is finishing, the reply is dropped and only the progress dialog is
		// hidden.
		if (isFinishing()) {
			dismissProgress();
			return;
		}
		this.shelterInfo = shelterInfo;

		// The alarm-out names are rebuilt from the count the device reports, so that refreshUi
		// hides the alarm-out rows when the count is 0.
		alarmOutChannelCount = alarmOutChannel;
		alarmOutChannelNames = new String[alarmOutChannelCount];
		String label;
		for (int j = 0; j < alarmOutChannelCount; j++) {
			label = getString(R.string.remote_chn_num) + " "
					+ String.format("%02d", j + 1);
			alarmOutChannelNames[j] = label;
		}

		// A nonzero state means the load failed; clearConfig then sets shelterInfo to null, which
		// turns the editing actions into no-ops until another channel loads.
		if (state == 0) {
			refreshUi();
		} else {
			clearConfig();
			showToast(ErrorMessageUtil.getErrorMessage(20003,this));
		}
		dismissProgress();
	}

	private void exitPage() {
		finish();
		overridePendingTransition(R.anim.activity_right_back,
				R.anim.activity_left_back);
	}

	/**
	 * Resets only the record, alarm-out and snapshot controls; the channel text and the
	 * blind-enable button keep their values.
	 */
	private void clearConfig() {
		shelterInfo = null;
		recordEnableBtn.setSelected(false);
		recordChannelText.setText("");
		recordTimeText.setText("");
		alarmOutEnableBtn.setSelected(false);
		alarmOutChannelText.setText("");
		alarmOutTimeText.setText("");
		snapEnableBtn.setSelected(false);
	}

	private void refreshUi() {
		// The channel label is written before the null check, so it is shown even when there is no
		// configuration.
		channelChooseText.setText(joinChannelNames(
				new int[] { channelIndex }, channelNames));

		if (shelterInfo == null) {
			clearConfig();
			return;
		}

		enableBtn.setSelected(shelterInfo.bEnable);

		String secondUnit = getString(R.string.remote_second);
		CFG_ALARM_MSG_HANDLE msgHandle = shelterInfo.stuEventHandler;
		recordEnableBtn.setSelected(msgHandle.bRecordEnable);
		recordChannelText.setText(joinChannelNames(
				CommonUtil.bitmaskToIndices(msgHandle.dwRecordMask),
				channelNames));
		recordTimeText
				.setText(String.valueOf(msgHandle.nRecordLatch) + secondUnit);

		// With no alarm-out channels, all three alarm-out rows are hidden and their controls are
		// left as they were.
		if (alarmOutChannelNames.length == 0) {
			alarmOutEnableLayout.setVisibility(View.GONE);
			alarmOutTimeLayout.setVisibility(View.GONE);
			alarmOutChannelLayout.setVisibility(View.GONE);
		} else {
			alarmOutEnableBtn.setSelected(msgHandle.bAlarmOutEn);
			alarmOutChannelText.setText(joinChannelNames(
					CommonUtil.bitmaskToIndices(msgHandle.dwAlarmOutMask),
					alarmOutChannelNames));
			alarmOutTimeText.setText(String.valueOf(msgHandle.nAlarmOutLatch)
					+ secondUnit);
		}
		showSnapChannels(CommonUtil.bitmaskToIndices(msgHandle.dwSnapshot));
		snapEnableBtn.setSelected(msgHandle.bSnapshotEn);

		// With a single preview channel there is nothing to choose, so every channel chooser row
		// is hidden.
		if (channelNames.length == 1) {
			channelChooseLayout.setVisibility(View.GONE);
			recordChannelLayout.setVisibility(View.GONE);
			alarmOutChannelLayout.setVisibility(View.GONE);
			snapChannelLayout.setVisibility(View.GONE);
		}
	}

	private String joinChannelNames(int[] usefulChannel, String[] channelNames) {
		List<Integer> list = new ArrayList<Integer>();
		// Indices at or past the end of the names array are dropped. For example, indices {0, 2,
		// 5} with three names give names[0], then the comma string, then names[2], with no
		// separator after the last name.
		for (int index = 0; index < usefulChannel.length; index++) {
			if (usefulChannel[index] < channelNames.length) {
				list.add(Integer.valueOf(usefulChannel[index]));
			}
		}
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			int channelIndex = list.get(i).intValue();
			if (i == list.size() - 1) {
				result.append(channelNames[channelIndex]);
			} else {
				result.append(channelNames[channelIndex]
						+ getString(R.string.common_title_comma));
			}
		}
		return result.toString();
	}

	private void startDelaySetting(int requestCode, int currentTime,
			int minTime, int maxTime, String configTitle) {
		// Opens the delay picker with the current value and its allowed range; the picked value
		// comes back as the "delay" extra under requestCode.
		if (shelterInfo == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, DelaySettingActivity.class);
		intent.putExtra("delay", currentTime);
		intent.putExtra("min", minTime);
		intent.putExtra("max", maxTime);
		intent.putExtra("configTitle", configTitle);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	/**
	 * type is passed through to ChannelChooseActivity unchanged; onClick sends 100 for the
	 * single-channel chooser and -1 for the record and alarm-out choosers.
	 */
	private void startChannelChoose(int type, String[] allChannelNames,
			int[] usefulChannel, int requestCode) {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		intent.putExtra("channelNames", allChannelNames);
		intent.putExtra("usefulChannel", usefulChannel);
		intent.setClass(this, ChannelChooseActivity.class);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	// parses "mask HH:mm:ss-HH:mm:ss"
	private CFG_TIME_SECTION parseTimeSection(String timeSection) {
		// For example "1 08:00:00-17:30:00" gives a dwRecordMask of 1, a begin time of 8:0:0 and
		// an end time of 17:30:0; input in any other shape throws a number-format or array-index
		// exception.
		CFG_TIME_SECTION ts = new CFG_TIME_SECTION();
		String[] tsArray = timeSection.split(" ");
		ts.dwRecordMask = Integer.valueOf(tsArray[0]);
		tsArray = tsArray[1].split("-");
		String[] begin = tsArray[0].split(":");
		String[] end = tsArray[1].split(":");
		ts.nBeginHour = Integer.parseInt(begin[0]);
		ts.nBeginMin = Integer.parseInt(begin[1]);
		ts.nBeginSec = Integer.parseInt(begin[2]);

		ts.nEndHour = Integer.parseInt(end[0]);
		ts.nEndMin = Integer.parseInt(end[1]);
		ts.nEndSec = Integer.parseInt(end[2]);
		return ts;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		if (requestCode == 100 && resultCode == RESULT_OK) {
			showProgress(R.string.common_msg_get_cfg, false);
			// Choosing a new channel shows its name at once and starts a reload; the progress
			// dialog stays until onBlindDetectResult dismisses it.
			channelIndex = data.getIntExtra("channelNum", 0);
			channelChooseText.setText(channelNames[channelIndex]);
			BlindDetectConfigManager.getInstance().requestConfig(deviceInfo,
					channelIndex, this);
		} else if (requestCode == 103 && resultCode == RESULT_OK) {
			ArrayList<String> timeSection = data.getStringArrayListExtra("time");
			// The grid is 7 days by 6 slots. Entry day*6+timeIndex is read, so day 2, slot 3 is
			// entry 15, which matches the day-major order openDetectTime writes. If the "time"
			// extra is absent, every cell stays null.
			CFG_TIME_SECTION[][] cfg_time_sections = new CFG_TIME_SECTION[7][6];
			if (timeSection != null) {
				for (int day = 0; day < 7; day++) {
					for (int timeIndex = 0; timeIndex < 6; timeIndex++) {
						String timeSectionString = timeSection.get(day * 6 + timeIndex);
						CFG_TIME_SECTION ts = parseTimeSection(timeSectionString);
						cfg_time_sections[day][timeIndex] = ts;
					}
				}
			}
			BlindDetectConfigManager.getInstance().setTimeSections(shelterInfo,cfg_time_sections);
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			int[] usefulChannel = data.getIntArrayExtra("usefulChannel");
			BlindDetectConfigManager.getInstance().setRecordChannels(shelterInfo,usefulChannel);
			// The label is built from the returned indices, so it shows the new selection without
			// waiting for a reload.
			recordChannelText.setText(joinChannelNames(usefulChannel,channelNames));
		} else if (requestCode == 102 && resultCode == RESULT_OK) {
			int[] usefulChannel = data.getIntArrayExtra("usefulChannel");
			BlindDetectConfigManager.getInstance().setAlarmOutChannels(shelterInfo,usefulChannel);
			alarmOutChannelText.setText(joinChannelNames(usefulChannel,alarmOutChannelNames));
		} else if (requestCode == 112 && resultCode == RESULT_OK
				&& (data != null)) {
			CFG_ALARM_MSG_HANDLE alarmMsgHandle = shelterInfo.stuEventHandler;
			int[] usefulChannel = data.getIntArrayExtra("usefulChannel");
			// The snapshot bitmask is recomputed from the chosen indices together with the
			// previous mask. abSnapshot is set only when at least one channel was chosen; an empty
			// choice leaves it as it was.
			alarmMsgHandle.dwSnapshot = CommonUtil.indicesToBitmask(
					usefulChannel, alarmMsgHandle.dwSnapshot);
			if (usefulChannel.length > 0) {
				alarmMsgHandle.abSnapshot = true;
			}
			showSnapChannels(usefulChannel);

		} else if (resultCode == RESULT_OK) {
			// Any other OK result is taken as a delay picker reply; without a "delay" extra the
			// value is 0.
			int delay = 0;
			String secondUnit = getString(R.string.remote_second);
			if (data != null) {
				delay = data.getIntExtra("delay", delay);
			}
			switch (requestCode) {
			case 108:
				recordTimeText.setText(delay + secondUnit);
				BlindDetectConfigManager.getInstance().setRecordLatch(
						shelterInfo, delay);
				break;
			case 109:
				alarmOutTimeText.setText(delay + secondUnit);
				BlindDetectConfigManager.getInstance().setAlarmOutLatch(
						shelterInfo, delay);
				break;
			}
		}
	}

	private void showSnapChannels(int[] usefulChannel) {
		// Unlike joinChannelNames, names are separated by spaces, so the text ends with a trailing
		// space.
		StringBuffer result = new StringBuffer();
		for (int index = 0; index < usefulChannel.length; index++) {
			int channelIndex = usefulChannel[index];
			if (channelIndex < channelNames.length) {
				result.append(channelNames[channelIndex] + " ");
			}
		}
		snapChannelText.setText(result.toString());
	}

	private void toggleBlindEnable() {
		if (shelterInfo == null) {
			return;
		}
		// The button's selected state holds the current value; it is flipped and the new value is
		// copied into the configuration through the manager. The other toggles below work the same
		// way.
		boolean flag = enableBtn.isSelected() ? false : true;
		enableBtn.setSelected(flag);
		BlindDetectConfigManager.getInstance().setEnable(shelterInfo, flag);
	}

	private void toggleRecordEnable() {
		if (shelterInfo == null) {
			return;
		}
		boolean flag = recordEnableBtn.isSelected() ? false : true;
		recordEnableBtn.setSelected(flag);
		BlindDetectConfigManager.getInstance().setRecordEnable(shelterInfo,
				flag);
	}

	private void toggleAlarmOutEnable() {
		if (shelterInfo == null) {
			return;
		}
		boolean flag = alarmOutEnableBtn.isSelected() ? false : true;
		alarmOutEnableBtn.setSelected(flag);
		BlindDetectConfigManager.getInstance().setAlarmOutEnable(shelterInfo,
				flag);
	}

	private void toggleSnapEnable() {
		if (shelterInfo == null) {
			return;
		}
		boolean flag = snapEnableBtn.isSelected() ? false : true;
		snapEnableBtn.setSelected(flag);
		BlindDetectConfigManager.getInstance().setSnapEnable(shelterInfo, flag);
	}

	/**
	 * Only shows or hides the extra settings panel; the configuration itself is not changed.
	 */
	private void toggleMoreConfig() {
		if (shelterInfo == null) {
			return;
		}
		if (moreConfigBtn.isSelected()) {
			moreConfigBtn.setSelected(false);
			moreConfigLayout.setVisibility(View.GONE);
		} else {
			moreConfigBtn.setSelected(true);
			moreConfigLayout.setVisibility(View.VISIBLE);
		}
	}

	private void openDetectTime() {
		if (shelterInfo == null) {
			return;
		}
		ArrayList<String> timeList = new ArrayList<String>();
		CFG_TIME_SECTION[][] timeSections = shelterInfo.stuTimeSection;
		for (int day = 0; day < 7; day++) {
			for (int index = 0; index < 6; index++) {
				// Locale.US keeps the digits ASCII so that parseTimeSection can read them back
				// when the schedule returns under request code 103.
				String timeString = String
						.format(Locale.US,
								"%d %02d:%02d:%02d-%02d:%02d:%02d",
								timeSections[day][index].dwRecordMask,
								timeSections[day][index].nBeginHour,
								timeSections[day][index].nBeginMin,
								timeSections[day][index].nBeginSec,
								timeSections[day][index].nEndHour,
								timeSections[day][index].nEndMin,
								timeSections[day][index].nEndSec);
				timeList.add(timeString);
			}
		}
		Intent intent = new Intent();
		intent.setClass(this, DetectSettingActivity.class);
		intent.putStringArrayListExtra("time", timeList);
		startActivityForResult(intent, 103);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	private void saveConfig() {
		if (shelterInfo == null || saving) {
			return;
		}
		// The flag is set before the request starts so that repeat taps return early until the
		// callback arrives.
		saving = true;
		showProgress(R.string.common_msg_save_cfg,false);
		BlindDetectConfigManager.getInstance().saveConfig(deviceInfo,
				channelIndex, shelterInfo, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_image:
			exitPage();
			break;
		case R.id.title_right_image:
			saveConfig();
			break;
		case R.id.channel_choose_layout:
			// The current channel is sent as the only preselected entry; the result comes back as
			// "channelNum" under request code 100.
			startChannelChoose(100, channelNames,
					new int[] { channelIndex }, 100);
			break;
		case R.id.blind_enable_layout:
			toggleBlindEnable();
			break;
		case R.id.more_config_btn_layout:
			toggleMoreConfig();
			break;
		case R.id.detect_time_layout:
			openDetectTime();
			break;
		case R.id.record_layout:
			toggleRecordEnable();
			break;
		case R.id.record_time_layout:
			if (shelterInfo != null) {
				// The record delay range is 10 to 300, while the alarm-out delay below allows 0 to
				// 300.
				startDelaySetting(108,
						shelterInfo.stuEventHandler.nRecordLatch, 10, 300,
						getString(R.string.remote_delay));
			}
			break;
		case R.id.record_channel_layout:
			if (shelterInfo != null) {
				// The chooser is given the set bits of the stored mask as preselected indices.
				int[] usefulChannel = CommonUtil
						.bitmaskToIndices(shelterInfo.stuEventHandler.dwRecordMask);
				startChannelChoose(-1, channelNames, usefulChannel, 101);
			}
			break;
		case R.id.alarmout_enable_layout:
			toggleAlarmOutEnable();
			break;
		case R.id.alarmout_time_layout:
			if (shelterInfo != null) {
				startDelaySetting(109,
						shelterInfo.stuEventHandler.nAlarmOutLatch, 0, 300,
						getString(R.string.remote_delay));
			}
			break;
		case R.id.alarmout_channel_layout:
			if (shelterInfo != null) {
				int[] usefulChannel = CommonUtil
						.bitmaskToIndices(shelterInfo.stuEventHandler.dwAlarmOutMask);
				startChannelChoose(-1, alarmOutChannelNames, usefulChannel, 102);
			}
			break;
		case R.id.snapt_layout:
			toggleSnapEnable();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView has to run before initViews so that its findViewById calls find the
		// views, and loadIntentData has to run before refreshUi, which reads the channel name
		// arrays.
		CommonUtils2.initSettings(this);
		setContentView(R.layout.blinddetect_config);
		loadIntentData();
		initViews();
		refreshUi();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through exitPage so that it plays the same exit animation as the
		// title-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
