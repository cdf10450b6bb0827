/*
 * Activity counterpart of PushFragment: it lists stored push alarms from PushMessageStore,
 * filtered by alarmFilter, parsed into maps and sorted by descending alarm key. It shows them
 * through PushMessageAdapter in the device_manager layout. It registers with CloudPushSender for
 * live refreshes and unregisters in onDestroy. Its parsing gives AlarmNet no separate label.
 * openPushEventsTab reuses the launching Intent and adds a slide transition, and onPushReceived
 * skips refreshes once the activity is finishing.
 */
package com.mm.android.direct.cctv.push;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.c2dm.CloudPushSender;
import com.mm.android.direct.commonmodule.c2dm.PushListener;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.commonmodule.widget.PullToRefreshListView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageActivity extends BaseActivity implements PushListener {
	private BitmapFactory.Options decodeOptions;
	/**
	 * Recycled and cleared in onDestroy.
	 */
	Bitmap faceThumbnail;
	/**
	 * Store filter, starting as "all"; the title dropdown offers "all", "FaceDetection",
	 * "VideoMotion" and "other".
	 */
	String alarmFilter;
	/**
	 * Set only when CCTVMainActivity.instance exists during onCreate; otherwise it stays null.
	 */
	String deviceSerial;

	/**
	 * buildAlarmList replaces this with a fresh list on each call.
	 */
	List<Map<String, String>> alarmList;
	private PushMessageAdapter alarmAdapter;
	ChoiceDialog alarmTypeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_manager);
		alarmFilter = "all";
		decodeOptions = new BitmapFactory.Options();
		// A sample size of 1 means bitmaps decode at full resolution.
		decodeOptions.inSampleSize = 1;
		if(CCTVMainActivity.instance != null){
			CCTVMainActivity.instance.updateState(0, 6);
			deviceSerial = StorageUtil.getFacePicturePath(this);
		}
		// Built before initViews because PushMessageAdapter takes alarmList at construction.
		ArrayList<String> l = PushMessageStore.getInstance(this)
				.getPushValuesByType(alarmFilter);
		buildAlarmList(l);
		initViews();
		CloudPushSender.getInstance().setPushListener(this);
		// Runs last, after the listener and views are in place.
		handlePushIntent();
	}

	private void handlePushIntent() {
		Bundle bundle = getIntent().getExtras();
		// Both flags are read only if the extras carry a "msg" whose device and channel still
		// exist in ChannelDao.
		if (bundle != null && isChannelAvailable(bundle)) {
			boolean isPushEvent = bundle.getBoolean("isPushEvent", false);
			boolean isGoToPushTab = bundle.getBoolean("isGoToPushTab", false);
			if (isPushEvent && isGoToPushTab) {
				String msg = bundle.getString("msg");
				int pushType = bundle.getInt("pushType");
				openPushEventsTab(msg, pushType);
			}
		}
	}

	private void initViews() {
		initTitleBar();
		// The adapter holds the alarmList reference current at construction.
		alarmAdapter = new PushMessageAdapter(this, this,
				R.layout.push_message_item, alarmList);
		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.device_listview);
		listView.setAdapter(alarmAdapter);
		listView.setOnItemClickListener(new PushItemClickListener2(this));
		listView.setOnItemLongClickListener(new PushItemLongClickListener2(this));
	}

	private void initTitleBar() {
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title);
		ImageView leftImageView = (ImageView) titleLayout
				.findViewById(R.id.title_left_image);
		leftImageView.setVisibility(0);
		leftImageView.setBackgroundResource(R.drawable.title_btn_back);
		leftImageView.setOnClickListener(new CacheLoadThread(this));
		TextView title_center = (TextView) titleLayout
				.findViewById(R.id.title_center);
		title_center.setText(R.string.push_all_alarm);
		ImageView arrowView = (ImageView) findViewById(R.id.title_center_image);
		arrowView.setVisibility(0);
		View center_parent = findViewById(R.id.title_center_parent);
		center_parent.setOnClickListener(new PushFilterClickListener(this,
				arrowView, titleLayout));
		ImageView rightImageView = (ImageView) findViewById(R.id.title_right_image);
		rightImageView.setBackgroundResource(R.drawable.title_btn_clearall);
		rightImageView.setVisibility(0);
		rightImageView.setOnClickListener(new DeleteAllClickListener(this));
		// Dropdown entries in display order; each value becomes alarmFilter when chosen.
		ArrayList<PushRecord> pushRecords = new ArrayList<PushRecord>();
		PushRecord pushRecord1 = new PushRecord();
		pushRecord1.setKey(getString(R.string.push_all_alarm));
		pushRecord1.setValue("all");
		pushRecords.add(pushRecord1);
		PushRecord pushRecord5 = new PushRecord();
		pushRecord5.setKey(CommonUtil.getPushTypeName(this, "FaceDetection"));
		pushRecord5.setValue("FaceDetection");
		pushRecords.add(pushRecord5);
		PushRecord pushRecord2 = new PushRecord();
		pushRecord2.setKey(CommonUtil.getPushTypeName(this, "VideoMotion"));
		pushRecord2.setValue("VideoMotion");
		pushRecords.add(pushRecord2);
		PushRecord pushRecord4 = new PushRecord();
		pushRecord4.setKey(getString(R.string.push_other_alarm));
		pushRecord4.setValue("other");
		pushRecords.add(pushRecord4);
		// The list height is taken from the alarmtype_list_height dimension.
		alarmTypeDialog = new ChoiceDialog(this, pushRecords, -1,
				getResources().getDimensionPixelOffset(R.dimen.alarmtype_list_height));
		alarmTypeDialog.setOnChoiceListener(new PushTypeSelectCallback(this,
				arrowView, title_center));
	}

	/**
	 * Types 2 and 3 open the tab at once, type 0 also needs more free space than hasEnoughStorage
	 * requires, and type 1 needs only mounted storage. Because the mounted check applies to every
	 * type, a 2 or 3 without storage both opens the tab and shows the not-exist toast.
	 */
	private void handlePushEvent(String msg, int pushType) {
		if ((pushType == 2) || (pushType == 3)) {
			openPushEventsTab(msg, pushType);
		}

		if (Environment.getExternalStorageState().equals("mounted")) {
			switch (pushType) {
			case 0:
				if (hasEnoughStorage())
					openPushEventsTab(msg, pushType);
				else {
					showToast(R.string.common_msg_sdcard_full);
				}
				break;
			case 1:
				openPushEventsTab(msg, pushType);
				break;
			}
		} else {
			showToast(R.string.pb_sdcard_not_exist);
		}
	}

	private void buildAlarmList(ArrayList<String> paramList) {
		alarmList = null;
		alarmList = new ArrayList();
		for (int i = 0; i < paramList.size(); ++i) {
			String secondList = paramList.get(i);
			// "::"-separated record: device name, device id, channel index, alarm type, time, alarm id, ...
			String[] arrayCaptureFrom3 = secondList.split("::");
			// Fields 0 to 5 are read outside the try block, so a record with fewer than six fields
			// aborts the whole build.
			String pushType = arrayCaptureFrom3[3];
			String deviceName = arrayCaptureFrom3[0];
			// Converts the zero-based stored index to one-based; for example, "0" becomes "1".
			String channelNum = String
					.valueOf(1 + Integer.parseInt(arrayCaptureFrom3[2]));
			String alarmTypeName = CommonUtil.getPushTypeName(getApplicationContext(),
					pushType);
			String alarmTime = arrayCaptureFrom3[4];
			String alarmId = "0";
			String alarmStatus = "0";
			String pushStyle = "0";
			// Missing trailing fields keep the default "0"; with eight fields for a non-call type,
			// alarmId and pushStyle are read, index 8 throws, and alarmStatus stays "0".
			try {
				alarmId = arrayCaptureFrom3[7];
				if (pushType.equals("NoAnswerCall")
						|| pushType.equals("CallNoAnswered")) {
					pushStyle = String.valueOf(3);
					alarmStatus = arrayCaptureFrom3[10];
				} else {
					pushStyle = arrayCaptureFrom3[6];
					alarmStatus = arrayCaptureFrom3[8];
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			HashMap<String, String> mapCaptureFrom3 = new HashMap<String, String>();
			mapCaptureFrom3.put("alarmKey", alarmId);
			mapCaptureFrom3.put("alarmType", alarmTypeName);
			mapCaptureFrom3.put("alarmKeyType", pushType);
			// Storage alarms show only the device name; every other type, AlarmNet included, gets
			// "name - <channel label> N".
			if (arrayCaptureFrom3[3].equals("StorageNotExist")
					|| arrayCaptureFrom3[3].equals("StorageLowSpace")
					|| arrayCaptureFrom3[3].equals("StorageFailure")) {
				mapCaptureFrom3.put("alarmDevice", deviceName);
			} else
				mapCaptureFrom3.put("alarmDevice", deviceName + " - "
						+ getString(R.string.remote_chn_num) + " " + channelNum);
			mapCaptureFrom3.put("channelNum", channelNum);
			mapCaptureFrom3.put("deviceId", arrayCaptureFrom3[1]);
			mapCaptureFrom3.put("alarmTime", alarmTime);
			mapCaptureFrom3.put("alarmMsg", secondList);
			mapCaptureFrom3.put("alarmPushType", pushStyle);
			mapCaptureFrom3.put("alarmId", arrayCaptureFrom3[5]);
			mapCaptureFrom3.put("alarmRead", alarmStatus);
			// Alarms for devices no longer in DeviceDao are left out.
			if (DeviceDao.getInstance().findById(
					Integer.valueOf(arrayCaptureFrom3[1]).intValue()) != null) {
				alarmList.add(mapCaptureFrom3);
			}
		}
		sortAlarmList(alarmList);
	}

	/**
	 * Bubble sort in place by descending integer alarmKey; because it swaps only on a strict
	 * less-than, equal keys stay in stored order. For example, [3,7,5] becomes [7,5,3] after one
	 * pass.
	 */
	private void sortAlarmList(List<Map<String, String>> alarmList) {
		for (int j = 0; j < alarmList.size(); ++j) {
			for (int k = 0; k < alarmList.size() - j - 1; ++k) {
				int size = Integer.parseInt(alarmList.get(k).get("alarmKey"));
				int size2 = Integer
						.parseInt(alarmList.get(k + 1).get("alarmKey"));
				if (size < size2) {
					Map mapCaptureFrom4 = alarmList.get(k);
					alarmList.set(k, alarmList.get(k + 1));
					alarmList.set(k + 1, (Map<String, String>) mapCaptureFrom4);
				}
			}
		}
	}

	/**
	 * Returns false without "msg"; a message with fewer than three fields or non-numeric ids
	 * throws.
	 */
	private boolean isChannelAvailable(Bundle paramBundle) {
		boolean isChannelAvailable = false;
		String msg = paramBundle.getString("msg");
		if (msg != null) {
			String[] arrayCaptureFrom2 = msg.split("::");
			String deviceId = arrayCaptureFrom2[1];
			String channelIndex = arrayCaptureFrom2[2];
			isChannelAvailable = (ChannelDao.getInstance().getChannel(
					Integer.parseInt(deviceId),
					Integer.parseInt(channelIndex)) != null);
		}
		return isChannelAvailable;
	}

	final void refreshAlarmList() {
		buildAlarmList(PushMessageStore.getInstance(this).getPushValuesByType(
				alarmFilter));
		alarmAdapter.notifyDataSetChanged();
	}

	void openPushEventsTab(String msg, int pushType) {
		// Reusing the launching Intent keeps its other extras, such as the push flags, while msg
		// and pushType overwrite earlier values.
		Intent intent = getIntent();
		intent.putExtra("msg", msg);
		intent.putExtra("pushType", pushType);
		intent.setClass(this, PushEventsTabActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	// More than 30 MB free on external storage
	private boolean hasEnoughStorage() {
		StatFs localStatFs = new StatFs(Environment
				.getExternalStorageDirectory().getPath());
		// The long cast comes before the multiply so large free space does not overflow int.
		long storage = (long) localStatFs.getBlockSize()
				* localStatFs.getAvailableBlocks();
		// The threshold is 31,457,280 bytes; 8,000 free 4096-byte blocks (32,768,000 bytes) pass.
		return ((storage > 30 * 1024 * 1024));
	}

	final void dismissProgressDialog() {
		if ((this.progressDialog != null)
				&& (this.progressDialog.isShowing())) {
			this.progressDialog.dismiss();
			// Nulling the field makes later calls no-ops.
			this.progressDialog = null;
		}
	}

	@Override
	protected void onResume() {
		// Rebuilding before super.onResume picks up records stored while the activity was in the
		// background.
		refreshAlarmList();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregistering first means no further push posts a refresh to this destroyed activity.
		CloudPushSender.getInstance().setPushListener(null);
		dismissProgressDialog();
		if (faceThumbnail != null) {
			faceThumbnail.recycle();
			faceThumbnail = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPushReceived() {
		// Refreshes are skipped once the activity is finishing or before the adapter exists, and
		// they run on the UI thread because they update the adapter.
		if ((!isFinishing()) && (this.alarmAdapter != null)) {
			runOnUiThread(new PushRefreshRunnable(this));
		}
	}

	ProgressDialog progressDialog;
}
