/*
 * Shows stored push alarms in a pull-to-refresh list inside a fragment and opens
 * PushEventsTabActivity for a chosen or incoming event. When the view is created, the filter is
 * set to "all" and the matching raw "::"-separated strings are read from PushMessageStore. Each
 * string is parsed into a map in alarmList, the list is sorted by descending alarm key, and it is
 * bound through AlarmMenuClickListener. The fragment registers with CloudPushSender so that
 * onPushReceived can rebuild the list on the UI thread, and it clears that registration in
 * onDestroy. refreshAlarmList and onResume both reread the store with whatever alarmFilter
 * currently holds.
 */
package com.mm.android.direct.cctv.push;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushFragment extends BaseFragment implements PushListener {
	private BitmapFactory.Options decodeOptions;
	/**
	 * Recycled and cleared in onDestroy.
	 */
	Bitmap cachedBitmap;
	/**
	 * Key passed to getPushValuesByType; starts as "all", and the dropdown offers "all",
	 * "FaceDetection", "VideoMotion" and "other".
	 */
	String alarmFilter;
	/**
	 * Stays null unless CCTVMainActivity.instance existed when the view was created.
	 */
	String deviceSerial;

	/**
	 * buildAlarmList replaces this with a new list on every call.
	 */
	List<Map<String, String>> alarmList;
	private AlarmMenuClickListener alarmAdapter;
	Activity activity;
	private View configView;
	ChoiceDialog alarmTypeDialog;
	int[] linkChannelNums;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.push_fragment_layout, container,
				false);
		// Reset on each view creation so the list matches the push_all_alarm title set in
		// initTitleBar.
		alarmFilter = "all";
		decodeOptions = new BitmapFactory.Options();
		// A sample size of 1 decodes at full resolution, with no downsampling.
		decodeOptions.inSampleSize = 1;
		if(CCTVMainActivity.instance != null){
			CCTVMainActivity.instance.updateState(0, 2);
			deviceSerial = StorageUtil.getFacePicturePath(getActivity());
		}
		// The list must be built before initViews, because the adapter is constructed with
		// alarmList.
		ArrayList<String> l = PushMessageStore.getInstance(getActivity())
				.getPushValuesByType(alarmFilter);
		buildAlarmList(l);
		initViews(view);
		// Registration is undone in onDestroy; handlePushArguments runs after it, once the views
		// exist.
		CloudPushSender.getInstance().setPushListener(this);
		handlePushArguments();
		return view;
	}

	private void handlePushArguments() {
		Bundle arguments = getArguments();
		// isChannelAvailable is false when there is no "msg", so both flags are read only for a
		// message whose channel is still in ChannelDao.
		if (arguments != null && isChannelAvailable(arguments)) {
			boolean isPushEvent = arguments.getBoolean("isPushEvent", false);
			boolean isGoToPushTab = arguments.getBoolean("isGoToPushTab", false);
			if (isPushEvent && isGoToPushTab) {
				String msg = arguments.getString("msg");
				int pushType = arguments.getInt("pushType");
				openPushEventsTab(msg, pushType);
			}
		}
	}

	private void initViews(View view) {
		initTitleBar(view);
		configView = view.findViewById(R.id.push_config);
		configView.setOnClickListener(new PushFragmentClickListener(this));
		// The adapter receives the alarmList reference that exists at this moment.
		alarmAdapter = new AlarmMenuClickListener(this,getActivity(), R.layout.push_message_item, alarmList);
		PullToRefreshListView listView = (PullToRefreshListView) view
				.findViewById(R.id.device_listview);
		listView.setAdapter(alarmAdapter);
		listView.setOnItemClickListener(new PushEventItemClickListener(this));
		listView.setOnItemLongClickListener(new PushEventItemLongClickListener(this));
	}

	private void initTitleBar(View view) {
		RelativeLayout titleLayout = (RelativeLayout) view
				.findViewById(R.id.title);
		ImageView leftImageView = (ImageView) titleLayout
				.findViewById(R.id.title_left_image);
		leftImageView.setVisibility(0);
		leftImageView.setOnClickListener(new OnlineDevice(this));
		TextView title_center = (TextView) titleLayout
				.findViewById(R.id.title_center);
		title_center.setText(R.string.push_all_alarm);
		ImageView arrowView = (ImageView) view
				.findViewById(R.id.title_center_image);
		arrowView.setVisibility(0);
		View center_parent = view
				.findViewById(R.id.title_center_parent);
		center_parent.setOnClickListener(new AlarmTypeDropdownClickListener(this, arrowView,
				titleLayout));
		ImageView rightImageView = (ImageView) view
				.findViewById(R.id.title_right_image);
		rightImageView.setBackgroundResource(R.drawable.title_btn_clearall);
		rightImageView.setVisibility(0);
		rightImageView.setOnClickListener(new SearchNormalClickListener(this));
		// Filter choices in display order; each record's value is the string used as the store
		// filter.
		ArrayList<PushRecord> pushRecords = new ArrayList<PushRecord>();
		PushRecord pushRecord1 = new PushRecord();
		pushRecord1.setKey(getString(R.string.push_all_alarm));
		pushRecord1.setValue("all");
		pushRecords.add(pushRecord1);
		PushRecord pushRecord5 = new PushRecord();
		pushRecord5.setKey(CommonUtil.getPushTypeName(getActivity(),
				"FaceDetection"));
		pushRecord5.setValue("FaceDetection");
		pushRecords.add(pushRecord5);
		PushRecord pushRecord2 = new PushRecord();
		pushRecord2.setKey(CommonUtil.getPushTypeName(getActivity(),
				"VideoMotion"));
		pushRecord2.setValue("VideoMotion");
		pushRecords.add(pushRecord2);
		PushRecord pushRecord4 = new PushRecord();
		pushRecord4.setKey(getString(R.string.push_other_alarm));
		pushRecord4.setValue("other");
		pushRecords.add(pushRecord4);
		// The list height comes from the alarmtype_list_height dimension.
		alarmTypeDialog = new ChoiceDialog(getActivity(), pushRecords, -1,
				getResources().getDimensionPixelOffset(R.dimen.alarmtype_list_height));
		alarmTypeDialog.setOnChoiceListener(new CancelClickListener(this, arrowView,
				title_center));
	}

	/**
	 * Types 2 and 3 open the tab straight away. Type 0 also needs mounted storage and more free
	 * space than hasEnoughStorage requires, and type 1 needs only mounted storage. The mounted
	 * check runs for every type, so a 2 or 3 with no external storage opens the tab and also shows
	 * the not-exist toast.
	 */
	void handlePushEvent(String msg, int pushType) {
		if ((pushType == 2) || (pushType == 3)) {
			openPushEventsTab(msg, pushType);
		}

		// "mounted" is the value Environment.MEDIA_MOUNTED holds.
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
			// Indices 0 to 5 are read outside the try block, so a record with fewer than six
			// fields throws out of the whole loop.
			String pushType = arrayCaptureFrom3[3];
			String deviceName = arrayCaptureFrom3[0];
			// The stored channel index is zero-based and is shown one-based; for example, "2"
			// becomes "3".
			String channelNum = String
					.valueOf(1 + Integer.parseInt(arrayCaptureFrom3[2]));
			String alarmTypeName = "";
			// getContext is null while the fragment is detached, in which case the type name stays
			// empty.
			if(getContext() != null){
				alarmTypeName = CommonUtil.getPushTypeName(getContext(), pushType);
			}
			String alarmTime = arrayCaptureFrom3[4];
			String alarmId = "0";
			String alarmStatus = "0";
			String pushStyle = "0";
			// Trailing fields are optional; any that are missing leave the default "0". alarmId is
			// set before the others, so with exactly eight fields for a non-call type, alarmId and
			// pushStyle are read but field 8 throws and alarmStatus stays "0".
			try {
				alarmId = arrayCaptureFrom3[7];
				// Call-type records keep their read status at index 10, and their style is fixed
				// at "3".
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
			// Storage alarms show only the device name, AlarmNet gets the remote_alarm_in label,
			// and others the channel label; for example, "Cam - <label> 3".
			if (arrayCaptureFrom3[3].equals("StorageNotExist")
					|| arrayCaptureFrom3[3].equals("StorageLowSpace")
					|| arrayCaptureFrom3[3].equals("StorageFailure")) {
				mapCaptureFrom3.put("alarmDevice", deviceName);
    		} else if(arrayCaptureFrom3[3].equals("AlarmNet")){
    			mapCaptureFrom3.put("alarmDevice", deviceName + " - " + getString(R.string.remote_alarm_in) + " " + channelNum);
    		} else {
				mapCaptureFrom3.put("alarmDevice", deviceName + " - " + getString(R.string.remote_chn_num) + " " + channelNum);
			}
			mapCaptureFrom3.put("channelNum", channelNum);
			mapCaptureFrom3.put("deviceId", arrayCaptureFrom3[1]);
			mapCaptureFrom3.put("alarmTime", alarmTime);
			mapCaptureFrom3.put("alarmMsg", secondList);
			mapCaptureFrom3.put("alarmPushType", pushStyle);
			mapCaptureFrom3.put("alarmId", arrayCaptureFrom3[5]);
			mapCaptureFrom3.put("alarmRead", alarmStatus);
			// Records whose device id is no longer in DeviceDao are dropped; a non-numeric id
			// throws.
			if (DeviceDao.getInstance().findById(
					Integer.valueOf(arrayCaptureFrom3[1]).intValue()) != null) {
				alarmList.add(mapCaptureFrom3);
			}
		}
		sortAlarmList(alarmList);
	}

	/**
	 * In-place bubble sort by descending integer alarmKey, O(n²). It swaps only on a strict
	 * less-than, so equal keys keep their stored order. Keys [3,7,5] become [7,3,5] and then
	 * [7,5,3] in the first pass.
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
	 * The message needs at least three "::" fields, and fields 1 and 2 must be numeric, or parsing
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
		// Skipped while detached, since the store needs a context.
		if(getContext() != null){
			buildAlarmList(PushMessageStore.getInstance(getContext())
					.getPushValuesByType(alarmFilter));
			alarmAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The extras are msg, pushType and linkChannelNums on a fresh Intent.
	 */
	private void openPushEventsTab(String msg, int pushType) {
		Intent intent = new Intent();
		intent.putExtra("msg", msg);
		intent.putExtra("pushType", pushType);
		intent.putExtra("linkChannelNums", linkChannelNums);
		intent.setClass(getActivity(), PushEventsTabActivity.class);
		startActivity(intent);
	}

	// More than 30 MB free on external storage
	private boolean hasEnoughStorage() {
		StatFs localStatFs = new StatFs(Environment
				.getExternalStorageDirectory().getPath());
		// Casting to long before multiplying keeps the byte count from overflowing int on large
		// cards.
		long storage = (long) localStatFs.getBlockSize()
				* localStatFs.getAvailableBlocks();
		// The threshold is 31,457,280 bytes; for example, 8,000 free 4096-byte blocks give
		// 32,768,000, which passes.
		return ((storage > 30 * 1024 * 1024));
	}

	final void dismissProgressDialog() {
		if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
			this.progressDialog.dismiss();
			// Clearing the field makes repeat calls no-ops.
			this.progressDialog = null;
		}
	}

	@Override
	public void onResume() {
		// Rebuilding before super.onResume shows records stored while the fragment was paused.
		refreshAlarmList();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Unregistering first stops further pushes from posting refreshes to a destroyed fragment.
		CloudPushSender.getInstance().setPushListener(null);
		dismissProgressDialog();
		if (cachedBitmap != null) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	public void handleMessage(Message paramMessage) {
	}

	@Override
	public void onPushReceived() {
		// The rebuild touches the adapter, so it is posted to the UI thread, and it is skipped
		// until initViews has created the adapter.
		if (this.alarmAdapter != null)
			getActivity().runOnUiThread(new AlarmRefreshRunnable(this));
	}

	ProgressDialog progressDialog;
}
