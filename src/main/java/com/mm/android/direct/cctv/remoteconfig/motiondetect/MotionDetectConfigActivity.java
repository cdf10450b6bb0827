/*
 * Edits one device channel's motion-detection configuration, held in the CFG_MOTION_INFO field
 * motionInfo, which each switch and picker result changes through the MotionDetectInfoEditor
 * singleton. onCreate reads the config and channel data from the intent, binds the views and draws
 * them from motionInfo. Value pickers for delays, sensitivity, schedule, area and channel sets
 * start with startActivityForResult under separate request codes, and onActivityResult routes each
 * code back into motionInfo and the matching label. Choosing another channel fetches its config,
 * which onMotionConfigGot draws; the save button sends motionInfo to the device, and
 * onMotionConfigSet reports the outcome.
 */
package com.mm.android.direct.cctv.remoteconfig.motiondetect;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.CFG_ALARM_MSG_HANDLE;
import com.company.NetSDK.CFG_MOTION_INFO;
import com.company.NetSDK.CFG_TIME_SECTION;
import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ChannelChooseActivity;
import com.mm.android.direct.gdmssphone.DelaySettingActivity;
import com.mm.android.direct.gdmssphone.DetectSettingActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.motion.MotionConfigGetListener;
import com.mm.motion.MotionConfigSetListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements both motion-config callbacks so the activity itself can be passed as the listener to
 * getMotionConfig and saveMotionConfig.
 */
public class MotionDetectConfigActivity extends BaseActivity implements
		View.OnClickListener, MotionConfigGetListener, MotionConfigSetListener {
	// 配置数据
	private int dvrType;
	/**
	 * -1 when the intent has no "deviceId"; used for the DeviceDao and ChannelDao lookups.
	 */
	private int deviceId;
	private DeviceInfo deviceInfo;
	/**
	 * Index into channelNames and into ChannelDao's channel list; starts at 0 and changes only
	 * through the channel picker result under request 100.
	 */
	private int selectedChannel;
	/**
	 * Null means no config is loaded; the toggles, pickers and save check it first, and
	 * clearMotionInfo sets it back to null after a failed load.
	 */
	private CFG_MOTION_INFO motionInfo;

	// 报警联动输出配置
	private String[] alarmoutChannelNames;
	/**
	 * Index i names channel i; a length of 1 hides every channel picker in refreshViews.
	 */
	private String[] channelNames;
	private int alarmoutChannelCount;// 报警输出通道数

	// 控件定义
	private RelativeLayout channelChooseLayout;// 通道选择
	private TextView channelChooseText;
	private RelativeLayout motionEnableLayout;// 移动侦测
	private ImageView enableBtn;
	private ImageView moreConfigBtn;
	private RelativeLayout moreConfigBtnLayout;
	// 可配项
	private RelativeLayout detectTimeLayout;// 移动侦测布防时间
	private RelativeLayout dejitterLayout;// 移动侦测防抖动
	private TextView dejitterTimeText;
	private RelativeLayout levelLayout;// 移动侦测灵敏度
	private TextView levelText;
	private RelativeLayout regionLayout;// 区域设置
	// 闪光灯配置
	private boolean hasFlashLight = true;
	private RelativeLayout flashlightEnableLayout;// 启用闪光灯
	private ImageView flashlightEnableBtn;
	private RelativeLayout flashlightTimeLayout;// 闪光灯延时
	private TextView flashlightDelayText;
	// 联动录像
	private ImageView recordEnableBtn;
	private RelativeLayout recordChannelLayout;// 触发通道
	private TextView recordChannelText;
	private RelativeLayout recordTimeLayout;// 录像延时
	private TextView recordTimeText;
	// 联动告警输出
	private RelativeLayout alarmoutEnableLayout;// 告警使能
	private ImageView alarmoutEnableBtn;
	private RelativeLayout alarmoutChannelLayout;// 告警通道
	private TextView alarmoutChannelText;
	private RelativeLayout alarmoutTimeLayout;// 告警延时
	private TextView alarmoutTimeText;
	// 联动抓拍
	private ImageView snaptEnableBtn;
	private View alarmoutSnapChannelLayout;
	private TextView snapChannelText;

	private LinearLayout moreConfigLayout;
	/**
	 * Set while a save is in flight so repeated taps on save start only one request; cleared in
	 * onMotionConfigSet.
	 */
	private boolean saving = false;

	private CFG_TIME_SECTION parseTimeSection(String time) {
		CFG_TIME_SECTION section = new CFG_TIME_SECTION();
		String[] data = time.split(" ");
		int mask = Integer.valueOf(data[0]);
		section.dwRecordMask = mask;
		data = data[1].split("-");
		String[] begin = data[0].split(":");
		String[] end = data[1].split(":");
		// 转数字
		int beginHour, beginMin, beginSec, endHour, endMin, endSec;
		beginHour = Integer.parseInt(begin[0]);
		beginMin = Integer.parseInt(begin[1]);
		beginSec = Integer.parseInt(begin[2]);
		endHour = Integer.parseInt(end[0]);
		endMin = Integer.parseInt(end[1]);
		endSec = Integer.parseInt(end[2]);
		// 设置值
		section.nBeginHour = beginHour;
		section.nBeginMin = beginMin;
		section.nBeginSec = beginSec;
		section.nEndHour = endHour;
		section.nEndMin = endMin;
		section.nEndSec = endSec;
		return section;
	}

	/**
	 * Builds the label for a set of channel indices: indices not below channelNames.length are
	 * dropped and the rest are joined in the given order with the localized comma and no trailing
	 * separator. With three names, indices {0, 5, 1} give name0, comma, name1; an empty array
	 * gives an empty string.
	 */
	private String joinChannelNames(int[] usefulChannels, String[] channelNames) {
		// 清除无效的通道下标
		List<Integer> indexList = new ArrayList<Integer>();
		for (int i = 0; i < usefulChannels.length; i++) {
			if (usefulChannels[i] < channelNames.length) {
				indexList.add(usefulChannels[i]);
			}
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < indexList.size(); i++) {
			if (i == indexList.size() - 1) {
				sb.append(channelNames[indexList.get(i)]);
			} else {
				sb.append(channelNames[indexList.get(i)]
						+ getString(R.string.common_title_comma));
			}
		}
		return sb.toString();
	}

	/**
	 * Must run before refreshViews, which indexes channelNames and alarmoutChannelNames built
	 * here.
	 */
	private void readIntent() {
		// 读取上个activity传递过来的设备信息，移动侦测配置，报警输出通道数
		deviceId = getIntent().getIntExtra("deviceId", -1);
		dvrType = getIntent().getIntExtra("dvrType", 0);
		deviceInfo = DeviceDao.getInstance().findById(deviceId);

		// May be null when the caller sent no config; refreshViews then blanks the screen.
		motionInfo = (CFG_MOTION_INFO) getIntent().getSerializableExtra("motionDetect");

		channelNames = ChannelDao.getInstance().getPreviewChannelNames(deviceId).toArray(new String[0]);
		// Number of alarm outputs; 0 hides the alarm-out rows in refreshViews, and
		// onMotionConfigGot replaces it with the count from each config request.
		alarmoutChannelCount = getIntent().getIntExtra("alarmout_channel", 0);
		alarmoutChannelNames = new String[alarmoutChannelCount];
		selectedChannel = 0;
		// Alarm-out names are generated rather than read: output i is named with the
		// channel-number string plus a two-digit i + 1, so output 0 becomes "<remote_chn_num> 01".
		for (int i = 0; i < alarmoutChannelCount; i++) {
			String str = getString(R.string.remote_chn_num) + " "
					+ String.format("%02d", i + 1);
			alarmoutChannelNames[i] = str;
		}
		hasFlashLight = this.getIntent().getBooleanExtra("flashLightInfo", false);
	}

	/**
	 * Opens the numeric picker with the current value and its min/max bounds; the chosen number
	 * comes back in the "delay" extra and is routed by requestCode in the default branch of
	 * onActivityResult. Does nothing while no config is loaded.
	 */
	private void startDelaySetting(int requestCode, int delay, int min, int max,String configTitle) {
		if (motionInfo != null) {
			Intent intent = new Intent();
			intent.setClass(this, DelaySettingActivity.class);
			intent.putExtra("delay", delay);
			intent.putExtra("min", min);
			intent.putExtra("max", max);
			intent.putExtra("configTitle", configTitle);
			startActivityForResult(intent, requestCode);
			overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
		}
	}

	/**
	 * Opens the channel picker with candidate names and the preselected indices; the result
	 * arrives in onActivityResult under requestCode, as "channelNum" for request 100 and as
	 * "usefulChannel" for 101 and 102.
	 */
	private void startChannelChoose(int type, String[] channelNames,
			int[] usefulChannels, int requestCode) {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		intent.putExtra("channelNames", channelNames);
		intent.putExtra("usefulChannel", usefulChannels);
		intent.setClass(this, ChannelChooseActivity.class);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	/**
	 * Lists snapshot channel names separated by spaces, skipping indices past the end of
	 * channelNames; {0, 2} gives "name0 name2 " with a trailing space.
	 */
	private void showSnapChannels(int[] channels) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < channels.length; i++) {
			int c = channels[i];
			if (c < channelNames.length) {
				sb.append(channelNames[c] + " ");
			}
		}
		snapChannelText.setText(sb.toString());
	}

	/**
	 * Binds the views and routes row clicks to onClick, except the snapshot channel row, which
	 * gets a SaveMotionConfigClickListener.
	 */
	private void initViews() {
		// 初始化控件
		TextView title_center = (TextView) findViewById(R.id.title_center);
		title_center.setText(R.string.remote_type_video_detect_motion);
		ImageView titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
		titleLeftImage.setBackgroundResource(R.drawable.title_btn_back);
		titleLeftImage.setOnClickListener(this);

		ImageView titleRightImage = (ImageView) findViewById(R.id.title_right_image);
		titleRightImage.setVisibility(View.VISIBLE);
		titleRightImage.setBackgroundResource(R.drawable.title_save_btn);
		titleRightImage.setOnClickListener(this);

		moreConfigLayout = (LinearLayout) findViewById(R.id.more_config_layout);
		channelChooseLayout = (RelativeLayout) findViewById(R.id.channel_choose_layout);
		channelChooseText = (TextView) findViewById(R.id.channel_choose_text);

		motionEnableLayout = (RelativeLayout) findViewById(R.id.motion_enable_layout);
		enableBtn = (ImageView) findViewById(R.id.enable_btn);
		moreConfigBtn = (ImageView) findViewById(R.id.more_config_btn);
		moreConfigBtnLayout = (RelativeLayout) findViewById(R.id.more_config_btn_layout);
		detectTimeLayout = (RelativeLayout) findViewById(R.id.detect_time_layout);
		dejitterLayout = (RelativeLayout) findViewById(R.id.dejitter_layout);
		dejitterTimeText = (TextView) findViewById(R.id.dejitter_time);
		levelLayout = (RelativeLayout) findViewById(R.id.level_layout);
		levelText = (TextView) findViewById(R.id.level_text);
		regionLayout = (RelativeLayout) findViewById(R.id.region_layout);
		flashlightEnableLayout = (RelativeLayout) findViewById(R.id.flashlight_enable_layout);
		flashlightEnableBtn = (ImageView) findViewById(R.id.flashlight_enable_btn);
		flashlightTimeLayout = (RelativeLayout) findViewById(R.id.flashlight_time_layout);
		flashlightDelayText = (TextView) findViewById(R.id.flashlight_delay_time);
		// Rows that are only clicked, never hidden, stay local; the others are fields because
		// refreshViews hides or fills them.
		RelativeLayout recordEnableLayout = (RelativeLayout) findViewById(R.id.record_enable_layout);
		recordEnableBtn = (ImageView) findViewById(R.id.record_enable_btn);
		recordChannelLayout = (RelativeLayout) findViewById(R.id.record_channel_layout);
		recordChannelText = (TextView) findViewById(R.id.record_channel_text);
		recordTimeLayout = (RelativeLayout) findViewById(R.id.record_time_layout);
		recordTimeText = (TextView) findViewById(R.id.record_time_text);
		alarmoutEnableLayout = (RelativeLayout) findViewById(R.id.alarmout_enable_layout);
		alarmoutEnableBtn = (ImageView) findViewById(R.id.alarmout_enable_btn);
		alarmoutChannelLayout = (RelativeLayout) findViewById(R.id.alarmout_channel_layout);
		alarmoutChannelText = (TextView) findViewById(R.id.alarmout_channel_text);
		alarmoutTimeLayout = (RelativeLayout) findViewById(R.id.alarmout_time_layout);
		alarmoutTimeText = (TextView) findViewById(R.id.alarmout_time_text);
		View snaptLayout = findViewById(R.id.snapt_layout);
		snaptEnableBtn = (ImageView) findViewById(R.id.snapt_enable);
		alarmoutSnapChannelLayout = findViewById(R.id.alarm_alarmout_snap_channel_choose_layout);
		snapChannelText = (TextView) findViewById(R.id.snap_channel);

		alarmoutSnapChannelLayout.setOnClickListener(new SaveMotionConfigClickListener(this));
		channelChooseLayout.setOnClickListener(this);
		motionEnableLayout.setOnClickListener(this);
		motionEnableLayout.setOnClickListener(this);
		moreConfigBtnLayout.setOnClickListener(this);
		detectTimeLayout.setOnClickListener(this);
		dejitterLayout.setOnClickListener(this);
		levelLayout.setOnClickListener(this);
		regionLayout.setOnClickListener(this);
		flashlightEnableLayout.setOnClickListener(this);
		flashlightTimeLayout.setOnClickListener(this);
		recordEnableLayout.setOnClickListener(this);
		recordChannelLayout.setOnClickListener(this);
		recordTimeLayout.setOnClickListener(this);
		alarmoutEnableLayout.setOnClickListener(this);
		alarmoutChannelLayout.setOnClickListener(this);
		alarmoutTimeLayout.setOnClickListener(this);
		snaptLayout.setOnClickListener(this);
	}

	/**
	 * Opens the channel picker for snapshot channels; only request code 112 fills the candidate
	 * names and the preselection from the dwSnapshot mask. Unlike startChannelChoose it sends no
	 * "type" extra.
	 */
	final void startSnapChannelChoose(int requestCode) {
		if (motionInfo == null) {
			return;
		}
		Intent intent = new Intent();
		int[] usefulChannels = null;
		String[] channelNames = null;
		CFG_ALARM_MSG_HANDLE stuEventHandler = motionInfo.stuEventHandler;
		switch (requestCode) {
		case 112:
			int[] mask = stuEventHandler.dwSnapshot;
			usefulChannels = CommonUtil.bitmaskToIndices(mask);
			channelNames = this.channelNames;
			break;
		}
		intent.putExtra("usefulChannel", usefulChannels);
		intent.putExtra("channelNames", channelNames);
		intent.setClass(this, ChannelChooseActivity.class);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	/**
	 * Shared by the back arrow and the hardware back key so both play the same slide-back
	 * animation; nothing is saved on the way out.
	 */
	private void exitActivity() {
		finish();
		overridePendingTransition(R.anim.activity_right_back,
				R.anim.activity_left_back);
	}

	/**
	 * Nulling motionInfo turns the toggles, pickers and save into no-ops until a config loads
	 * again, and the labels and switches are blanked so no values from the previous channel
	 * remain.
	 */
	private void clearMotionInfo() {
		motionInfo = null;
		dejitterTimeText.setText("");
		levelText.setText("");
		recordEnableBtn.setSelected(false);
		recordChannelText.setText("");
		recordTimeText.setText("");
		alarmoutEnableBtn.setSelected(false);
		alarmoutChannelText.setText("");
		alarmoutTimeText.setText("");
		snaptEnableBtn.setSelected(false);
	}

	/**
	 * Draws every control from motionInfo, or clears them when it is null; the channel label is
	 * always set from selectedChannel.
	 */
	private void refreshViews() {
		channelChooseText.setText(joinChannelNames(
				new int[] { selectedChannel }, channelNames));
		// 有配置
		if (motionInfo != null) {
			// 移动侦测使能
			if (motionInfo.bEnable) {
				enableBtn.setSelected(true);
			} else {
				enableBtn.setSelected(false);
			}
			String unitSecond = getString(R.string.remote_second);
			CFG_ALARM_MSG_HANDLE stuEventHandler = motionInfo.stuEventHandler;
			dejitterTimeText.setText(String.valueOf(stuEventHandler.nEventLatch)
					+ unitSecond);
			// Per-region configs take sensitivity from the first region, others from the single
			// top-level level; the level picker in onClick uses the same split.
			if (motionInfo.abDetectRegion) {
				levelText.setText(String.valueOf(motionInfo.stuRegion[0].nSenseLevel));
			} else {
				levelText.setText(String.valueOf(motionInfo.nSenseLevel));
			}
			if (hasFlashLight) {
				flashlightEnableBtn.setSelected(stuEventHandler.bFlashEnable);
				flashlightDelayText.setText(String.valueOf(stuEventHandler.nFlashLatch)
						+ unitSecond);
			} else {
				// 无闪光灯，隐藏闪光灯配置
				flashlightEnableLayout.setVisibility(View.GONE);
				flashlightTimeLayout.setVisibility(View.GONE);
			}
			// 联动录像
			recordEnableBtn.setSelected(stuEventHandler.bRecordEnable);
			// The record mask is turned into channel indices whose names are joined, so indices
			// {0, 1} show name0, comma, name1.
			int[] usefulChannels = CommonUtil
					.bitmaskToIndices(stuEventHandler.dwRecordMask);
			recordChannelText.setText(joinChannelNames(usefulChannels,
					channelNames));
			recordTimeText.setText(String.valueOf(stuEventHandler.nRecordLatch)
					+ unitSecond);
			// Without alarm outputs the enable, delay and channel rows for linked output are
			// hidden.
			if (alarmoutChannelNames.length == 0) {// 无输出通道时隐藏联动输出
				alarmoutEnableLayout.setVisibility(View.GONE);
				alarmoutTimeLayout.setVisibility(View.GONE);
				alarmoutChannelLayout.setVisibility(View.GONE);
			} else {
				// 联动输出
				alarmoutEnableBtn.setSelected(stuEventHandler.bAlarmOutEn);
				usefulChannels = CommonUtil.bitmaskToIndices(stuEventHandler.dwAlarmOutMask);
				alarmoutChannelText.setText(joinChannelNames(usefulChannels,
						alarmoutChannelNames));
				alarmoutTimeText.setText(String
						.valueOf(stuEventHandler.nAlarmOutLatch) + unitSecond);
			}
			// 联动抓拍
			int[] channels = CommonUtil.bitmaskToIndices(stuEventHandler.dwSnapshot);
			showSnapChannels(channels);
			snaptEnableBtn.setSelected(stuEventHandler.bSnapshotEn);
			//只有一个通道时，隐藏各通道选择项
			if (channelNames.length == 1) {
				channelChooseLayout.setVisibility(View.GONE);
				recordChannelLayout.setVisibility(View.GONE);
				alarmoutChannelLayout.setVisibility(View.GONE);
				alarmoutSnapChannelLayout.setVisibility(View.GONE);
			}
		} else {
			// 无配置，清空所有配置
			clearMotionInfo();
		}
	}

	// 移动侦测开关
	private void toggleMotionEnable() {
		if (motionInfo != null) {
			// The switch's selected state is flipped first and that new value is written into
			// motionInfo, so the screen and config stay in step.
			boolean selected = !enableBtn.isSelected();
			enableBtn.setSelected(selected);
			MotionDetectInfoEditor.getInstance().setEnable(motionInfo, selected);
		}
	}

	// 更多配置是否显示
	private void toggleMoreConfig() {
		// Shows or hides the extra settings panel, keeping its state in the button's selected
		// flag; motionInfo is not touched.
		if (motionInfo != null) {
			if (moreConfigBtn.isSelected()) {
				moreConfigBtn.setSelected(false);
				moreConfigLayout.setVisibility(View.GONE);
			} else {
				moreConfigBtn.setSelected(true);
				moreConfigLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	// 移动侦测布防时间
	private void openDetectTimeSettings() {
		if (motionInfo != null) {
			// Flattens the 7 by 6 schedule grid row by row into 42 strings; Locale.US keeps the
			// digits ASCII so parseTimeSection can read them back with Integer.parseInt.
			ArrayList<String> time = new ArrayList<String>();
			CFG_TIME_SECTION[][] stuTimeSection = motionInfo.stuTimeSection;
			for (int i = 0; i < 7; i++) {
				for (int j = 0; j < 6; j++) {
					String str = String.format(Locale.US,"%d %02d:%02d:%02d-%02d:%02d:%02d",
							stuTimeSection[i][j].dwRecordMask,
							stuTimeSection[i][j].nBeginHour,
							stuTimeSection[i][j].nBeginMin,
							stuTimeSection[i][j].nBeginSec,
							stuTimeSection[i][j].nEndHour,
							stuTimeSection[i][j].nEndMin,
							stuTimeSection[i][j].nEndSec);
					time.add(str);
				}
			}
			Intent intent = new Intent();
			intent.setClass(this, DetectSettingActivity.class);
			intent.putStringArrayListExtra("time", time);
			startActivityForResult(intent, 103);
			overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
		}
	}

	// 区域设置
	private void openDetectArea() {
		if (motionInfo != null) {
			Intent intent = new Intent();
			intent.putExtra("motionDetect", motionInfo);
			// The area screen gets the id of the channel at index selectedChannel in the device's
			// channel list.
			intent.putExtra("channel_id", ChannelDao.getInstance().getChannels(deviceId).get(selectedChannel).getId());
			intent.setClass(this, DetectAreaActivity.class);
			// Returns under 104, where DetectAreaSaveListener sends back the edited config in
			// "motionDetect".
			startActivityForResult(intent, 104);
			overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
		}
	}

	// 闪光灯开关
	private void toggleFlashlight() {
		if (motionInfo != null) {
			boolean selected = !flashlightEnableBtn.isSelected();
			flashlightEnableBtn.setSelected(selected);
			MotionDetectInfoEditor.getInstance().setFlashEnable(motionInfo, selected);
		}
	}

	// 联动录像开关
	private void toggleRecord() {
		if (motionInfo != null) {
			boolean selected = !recordEnableBtn.isSelected();
			recordEnableBtn.setSelected(selected);
			MotionDetectInfoEditor.getInstance().setRecordEnable(motionInfo, selected);
		}
	}

	// 联动报警器开关
	private void toggleAlarmout() {
		if (motionInfo != null) {
			boolean selected = !alarmoutEnableBtn.isSelected();
			alarmoutEnableBtn.setSelected(selected);
			MotionDetectInfoEditor.getInstance().setAlarmOutEnable(motionInfo, selected);
		}
	}

	// 联动抓拍开关
	private void toggleSnapshot() {
		if (motionInfo != null) {
			boolean selected = !snaptEnableBtn.isSelected();
			snaptEnableBtn.setSelected(selected);
			MotionDetectInfoEditor.getInstance().setSnapshotEnable(motionInfo, selected);
		}
	}

	/**
	 * Sends the whole edited motionInfo for selectedChannel to the device; the progress dialog and
	 * the saving flag stay until onMotionConfigSet runs.
	 */
	private void saveConfig() {
		if (motionInfo != null && !saving) {
			saving = true;
			showProgress(R.string.common_msg_save_cfg, false);
			MotionDetectInfoEditor.getInstance().saveMotionConfig(deviceInfo, selectedChannel, motionInfo,this);
		}
	}

	@Override
    public void onMotionConfigSet(int errorType) {
		// 0 means success; one specific error code puts the no-permission text in front of the
		// generic save-failed message, and any other code shows only the generic message.
		if (errorType == 0) {
			showToast(R.string.common_msg_save_cfg_success);
		} else if (errorType == -2147483623) {
			String msg = getString(R.string.common_msg_no_permission) + ","
					+ ErrorMessageUtil.getErrorMessage(20004, this);
			showToast(msg);
		} else {
			showToast(ErrorMessageUtil.getErrorMessage(20004, this));
		}
		dismissProgress();
		saving = false;
	}

	@Override
	public void onMotionConfigGot(int errorType, LoginHandle loginHandle,
			int channelcount, CFG_MOTION_INFO oDetectInfo) {
		// If the screen is closing when the config arrives, nothing is drawn; only the progress
		// dialog is dismissed.
		if (isFinishing()) {
			dismissProgress();
			return;
		}
		// motionInfo is replaced before the error check; on failure clearMotionInfo nulls it
		// again. Alarm-out names are rebuilt from the new count in the same format as readIntent.
		motionInfo = oDetectInfo;
		alarmoutChannelCount = channelcount;
		alarmoutChannelNames = new String[alarmoutChannelCount];
		for (int i = 0; i < alarmoutChannelCount; i++) {
			String str = getString(R.string.remote_chn_num) + " "
					+ String.format("%02d", i + 1);
			alarmoutChannelNames[i] = str;
		}
		if (errorType == 0) {
			refreshViews();
		} else {
			clearMotionInfo();
			String msg = ErrorMessageUtil.getErrorMessage(20003, this);
			showToast(msg);
		}
		dismissProgress();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every branch reads the result Intent, so a picker that returns no data is ignored
		// whatever the code.
		if (data != null) {
			switch (requestCode) {
			case 100:
				if(resultCode == RESULT_OK) {
					showProgress(R.string.common_msg_get_cfg, false);
					// Switching channel drops the current edits: the new channel's config is
					// fetched and onMotionConfigGot replaces motionInfo and dismisses the progress
					// dialog.
					selectedChannel = data.getIntExtra("channelNum", 0);
					channelChooseText.setText(channelNames[selectedChannel]);
					MotionDetectInfoEditor.getInstance().getMotionConfig(deviceInfo, selectedChannel,this);
				}
				break;
			case 103:
				if(resultCode == RESULT_OK) {
					ArrayList<String> temp = data.getStringArrayListExtra("time");
					// Entry (i, j) comes from list index i * 6 + j, matching
					// openDetectTimeSettings; i = 2, j = 3 reads index 15, so the list needs at
					// least 42 entries.
					CFG_TIME_SECTION[][] time = new CFG_TIME_SECTION[7][6];
					if (temp != null) {
						for (int i = 0; i < 7; i++) {
							for (int j = 0; j < 6; j++) {
								String timeText = temp.get(i * 6 + j);
								time[i][j] = parseTimeSection(timeText);
							}
						}
					}
					MotionDetectInfoEditor.getInstance().setTimeSection(motionInfo, time);
				}
				break;
			case 104:
				if(resultCode == RESULT_OK) {
					CFG_MOTION_INFO info = (CFG_MOTION_INFO) data.getSerializableExtra("motionDetect");
					// Only region data is taken from the returned config: from its first region
					// when per-region detection is on, otherwise from its top-level byRegion;
					// other returned fields are ignored.
					if (motionInfo.abDetectRegion) {
						MotionDetectInfoEditor.getInstance().setDetectRegion(motionInfo, info.stuRegion[0].byRegion);
					}else{
						MotionDetectInfoEditor.getInstance().setDetectRegion(motionInfo, info.byRegion);
					}
				}
				break;
			case 101:
				if(resultCode == RESULT_OK) {
					int[] usefulChannels = data.getIntArrayExtra("usefulChannel");
					motionInfo.stuEventHandler.abRecordMask = true;
					MotionDetectInfoEditor.getInstance().setRecordMask(motionInfo, usefulChannels);
					recordChannelText.setText(joinChannelNames(usefulChannels, channelNames));
				}
				break;
			case 102:
				if(resultCode == RESULT_OK) {
					int[] usefulChannels = data.getIntArrayExtra("usefulChannel");
					MotionDetectInfoEditor.getInstance().setAlarmOutMask(motionInfo, usefulChannels);
					alarmoutChannelText.setText(joinChannelNames(usefulChannels,alarmoutChannelNames));
				}
				break;
			case 112:
				if(resultCode == RESULT_OK) {
					if (data != null) {
						CFG_ALARM_MSG_HANDLE stuEventHandler = motionInfo.stuEventHandler;
						int[] usefulChannels = data.getIntArrayExtra("usefulChannel");
						// The new selection is merged with the existing dwSnapshot array through
						// CommonUtil.indicesToBitmask and stored back; abSnapshot is only ever
						// raised here, so an empty selection leaves it as it was.
						int[] mask = CommonUtil.indicesToBitmask(usefulChannels,stuEventHandler.dwSnapshot);
						stuEventHandler.dwSnapshot = mask;
						if (usefulChannels.length > 0) {
							stuEventHandler.abSnapshot = true;
						}
						showSnapChannels(usefulChannels);
					}
				}
				break;

			// Requests 105 to 109 all come from startDelaySetting and share the "delay" extra,
			// which falls back to 0; the inner switch picks the label and editor setter.
			default:
				if(resultCode == RESULT_OK) {
					String unitSecond = getString(R.string.remote_second);
					int delay = 0;
					if (data != null) {
						delay = data.getIntExtra("delay", 0);
					}
					switch (requestCode) {
					case 105://防抖动延迟通知事件
						dejitterTimeText.setText(delay + unitSecond);
						MotionDetectInfoEditor.getInstance().setEventLatch(motionInfo, delay);
						break;
					case 106://灵敏度
						// The numeric picker doubles as the sensitivity picker, so its value is
						// the level and is shown without the seconds unit.
						levelText.setText(String.valueOf(delay));
						MotionDetectInfoEditor.getInstance().setSenseLevel(motionInfo, delay);
						break;
					case 107://闪光灯延迟
						flashlightDelayText.setText(delay + unitSecond);
						MotionDetectInfoEditor.getInstance().setFlashLatch(motionInfo, delay);
						break;
					case 108://录像延迟
						recordTimeText.setText(delay + unitSecond);
						MotionDetectInfoEditor.getInstance().setRecordLatch(motionInfo, delay);
						break;
					case 109://告警延迟
						alarmoutTimeText.setText(delay + unitSecond);
						MotionDetectInfoEditor.getInstance().setAlarmOutLatch(motionInfo, delay);
						break;
					default:
						break;
					}
					break;
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_image:// 标题栏返回箭头
			exitActivity();
			break;
		case R.id.title_right_image:// 保存按钮
			saveConfig();
			break;
		case R.id.more_config_btn_layout:// 更多配置显示按钮
			toggleMoreConfig();
			break;
		case R.id.channel_choose_layout:// 通道选择
			// Passes the current channel as the only preselected index; the chosen channel returns
			// as "channelNum" under request 100.
			startChannelChoose(100,
					channelNames, new int[] { selectedChannel },
					100);
			break;
		case R.id.detect_time_layout:// 移动侦测布防时间
			openDetectTimeSettings();
			break;
		case R.id.record_time_layout:// 联动录像延时
			if (motionInfo != null) {
				// Record delay range is 10 to 300, shown with the seconds unit; the alarm-out
				// delay below allows 0 to 300.
				startDelaySetting(108, motionInfo.stuEventHandler.nRecordLatch,
						10, 300, getString(R.string.remote_delay));
			}
			break;
		case R.id.record_channel_layout:// 联动录像通道
			if (motionInfo != null) {
				int[] mask = motionInfo.stuEventHandler.dwRecordMask;
				int[] usefulChannels = CommonUtil.bitmaskToIndices(mask);
				startChannelChoose(-1,
						channelNames, usefulChannels, 101);
			}
			break;
		case R.id.alarmout_enable_layout:// 报警开关
			toggleAlarmout();
			break;
		case R.id.alarmout_time_layout:// 联动告警延时
			if (motionInfo != null) {
				startDelaySetting(109,
						motionInfo.stuEventHandler.nAlarmOutLatch, 0, 300,
						getString(R.string.remote_delay));
			}
			break;
		case R.id.alarmout_channel_layout:// 联动告警输出通道
			if (motionInfo != null) {
				int[] mask = motionInfo.stuEventHandler.dwAlarmOutMask;
				int[] usefulChannels = CommonUtil.bitmaskToIndices(mask);
				startChannelChoose(-1,
						alarmoutChannelNames, usefulChannels, 102);
			}
			break;
		case R.id.snapt_layout:// 联动抓拍
			toggleSnapshot();
			break;
		case R.id.motion_enable_layout:// 移动侦测开关
			toggleMotionEnable();
			break;
		case R.id.dejitter_layout:// 移动侦测防抖动
			if (motionInfo != null) {
				// dvrType 20 caps the dejitter delay at 100, every other type at 600.
				int max = (dvrType == 20 ? 100 : 600);
				startDelaySetting(105, motionInfo.stuEventHandler.nEventLatch,
						0, max, getString(R.string.remote_dejitter));
			}
			break;
		case R.id.level_layout:// 移动侦测灵敏度
			if (motionInfo != null) {
				int min, max, progress;
				// Per-region configs use a 0 to 100 scale read from the first region; otherwise
				// the level runs 1 to 6 from nSenseLevel.
				if (motionInfo.abDetectRegion) {
					min = 0;
					max = 100;
					progress = motionInfo.stuRegion[0].nSenseLevel;
				} else {
					min = 1;
					max = 6;
					progress = motionInfo.nSenseLevel;
				}
				startDelaySetting(106, progress, min, max, getString(R.string.remote_sensitivity));
			}
			break;
		case R.id.region_layout:// 区域设置
			openDetectArea();
			break;
		case R.id.flashlight_enable_layout:// 闪光灯开关
			toggleFlashlight();
			break;
		case R.id.flashlight_time_layout:// 闪光灯延时
			if (motionInfo != null) {
				startDelaySetting(107, motionInfo.stuEventHandler.nFlashLatch,
						10, 300, getString(R.string.remote_delay));
			}
			break;
		case R.id.record_enable_layout:// 联动录像开关
			toggleRecord();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtils2.initSettings(this);
		setContentView(R.layout.motiondetect_config);
		// Order matters: readIntent fills motionInfo and the name arrays, initViews binds the
		// views, and only then can refreshViews draw.
		readIntent();
		initViews();
		refreshViews();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and leaves through exitActivity for the matching animation;
		// every other key gets the default handling.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitActivity();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
