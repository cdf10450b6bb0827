/*
 * Shows the user's type-0 devices with their push-alarm state, and lets the user open a per-device
 * push configuration screen or re-register pushes for the enabled devices. loadDevices builds the
 * devices list from DeviceDao, PushDao and the enabled-id list kept by PushManager. onCreate must
 * run it before initTitleBar, which reads enabledDeviceIds. A result from PushConfigActivity
 * reloads the list. reSubscribe runs registration on a PushRegisterThread behind a non-cancelable
 * progress dialog, which dismissProgress later closes.
 */
package com.mm.android.direct.cctv.push;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.widget.PullToRefreshListView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PushDao;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseValueOf")
public class DevicePushActivity extends BaseActivity {

	int threadCount = 0;
	ProgressDialog progressDialog;
	List<PushEventInfo> devices;
	ArrayList<Integer> enabledDeviceIds;
	PushDeviceAdapter deviceAdapter;
	private String uid;
	
	/**
	 * The channel field holds the device id (set in loadDevices), so this is a linear scan by id
	 * that returns the first match, or null when no entry matches.
	 */
	PushEventInfo findDeviceById(int id) {
		PushEventInfo info = null;
		
		for (int i = 0; i < devices.size(); i++) {
			if (devices.get(i).getChannel() == id) {
				info = devices.get(i);
				break;
			}
		}
		
		return info;
	}
	
	/**
	 * An existing list object is cleared and reused rather than replaced.
	 */
	private void loadDevices() {
		if (devices == null) {
			devices = new ArrayList<PushEventInfo>();
		} else {
			devices.clear();
		}
		
		ArrayList<Integer> hasPushDevices = new ArrayList<Integer>();
		long currentTime = System.currentTimeMillis();
		
		// Expired push records are purged before the per-device hasPushesForDevice checks below.
		if (PushDao.getInstance().deleteExpired(currentTime)) {
		}
		
		List<DeviceInfo> deviceInfoList = DeviceDao.getInstance().listByType(0);
		
		for (DeviceInfo deviceInfo : deviceInfoList) {
			PushEventInfo pushEventInfo = new PushEventInfo();
			
			if (PushDao.getInstance().hasPushesForDevice(deviceInfo.getId())) {
				hasPushDevices.add(deviceInfo.getId());
				pushEventInfo.setEnabled(true);
			} else {
				pushEventInfo.setEnabled(false);
			}
			
			pushEventInfo.setChannel(deviceInfo.getId());
			pushEventInfo.setEventName(deviceInfo.getDeviceName());
			pushEventInfo.setPopup(false);
			
			devices.add(pushEventInfo);
		}
		
		// A stored enabled list takes precedence. Null means nothing has been saved yet, so the
		// list is seeded from the devices that currently have push records. Example: devices 3, 5
		// and 8 with records only for 5 and nothing saved gives a saved list of [5], and only
		// device 5 gets popup true and the refresh prompt as its detail.
		enabledDeviceIds = PushManager.getInstance().getEnabledDevices(this);
		
		if (enabledDeviceIds == null) {
			PushManager.getInstance().saveEnabledDevices(this, hasPushDevices);
			enabledDeviceIds = hasPushDevices;
		}
		
		for (Integer deviceId : enabledDeviceIds) {
			findDeviceById(deviceId).setPopup(true);
			findDeviceById(deviceId).setDetail(getResources().getString(R.string.push_refresh_prompt));
		}
	}
	
	/**
	 * The request code is 0, and the result comes back through onActivityResult, which reloads the
	 * list. The state argument is sent as the alarmInCount extra.
	 */
	final void openPushConfig(long loginHandle, int state, DeviceInfo deviceInfo) {
		Intent intent = new Intent();
		boolean isDirectVTO = isDirectVtoDevice(deviceInfo.getId());
		intent.putExtra("isDirectVTO", isDirectVTO);
		intent.putExtra("name", deviceInfo.getDeviceName());
		intent.putExtra("deviceId", deviceInfo.getId());
		intent.putExtra("uid", uid);
		intent.putExtra("alarmInCount", state);
		intent.setClass(this, PushConfigActivity.class);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	Handler handler = new Handler();

	private ImageView rightImage = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		CommonUtils2.initSettings(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_manager);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The refresh is queued with a 50 ms delay, so it runs after the rest of onCreate has
			// loaded devices and built the title bar.
			boolean isAutoRePush = bundle.getBoolean("isAutoRePush", false);
			if (isAutoRePush) {
				handler.postDelayed(new RefreshRunnable(this), 50);
			}
		}

		loadDevices();
		
		initTitleBar(CommonUtils2.getContentView(this));
	}

	private void initTitleBar(View contentView) {
		ImageView imgButton = (ImageView) contentView.findViewById(R.id.title_left_image);
		imgButton.setVisibility(View.VISIBLE);
		imgButton.setBackgroundResource(R.drawable.title_btn_back);
		imgButton.setOnClickListener(new BackClickListener(this));
		
		rightImage = (ImageView) contentView.findViewById(R.id.title_right_image);
		rightImage.setBackgroundResource(R.drawable.title_btn_repush);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(new RefreshClickListener(this));
		 
		// loadDevices always leaves enabledDeviceIds non-null, so this check needs it to run
		// first. The re-push button is hidden when nothing is enabled, matching the early return
		// in reSubscribe.
		if (enabledDeviceIds.isEmpty()) {
			rightImage.setVisibility(View.INVISIBLE);
		}
		
		TextView center = (TextView) contentView.findViewById(R.id.title_center);
		center.setText(R.string.fun_push_config);
		
		deviceAdapter = new PushDeviceAdapter(this, this, R.layout.device_push_item);
		PullToRefreshListView deviceListView = (PullToRefreshListView) contentView.findViewById(R.id.device_listview);
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
		
		findViewById(R.id.alarm_device_search_layout).setVisibility(View.INVISIBLE);

	} 
	
	long loginDevice(int deviceID, boolean isShowErrorMsg) {

		DeviceInfo deviceInfo = DeviceDao.getInstance().findById(deviceID);
		// The handle is 0 when login fails. In that case error feedback is posted to the UI thread
		// through LoginResultRunnable, and the handle is returned to the caller either way.
		LoginHandle loginResult = DeviceLoginManager.getInstance().loginDevice(deviceInfo);
	
		long loginHandle = loginResult.handle;
		if (loginHandle == 0) {
			Log.d("DevicePushFragment", "login devcie failed:" + deviceID);
			
			this.runOnUiThread(new LoginResultRunnable(this, isShowErrorMsg, deviceID, loginResult));
		}
		return loginHandle;
	}

	/**
	 * Clearing the field makes repeated calls no-ops until reSubscribe creates a new dialog.
	 */
	public final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * True only for a device that has a VTO and exactly one channel.
	 */
	private boolean isDirectVtoDevice(int id) {
		DeviceInfo deviceInfo = DeviceDao.getInstance().findById(id);
		return deviceInfo.hasVto() && deviceInfo.getChannelCount() == 1;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		System.gc();
		
		// Result codes 130 and 129 are handled the same way: the list is rebuilt only when the
		// result names a device, but the adapter is refreshed in both cases.
		if (resultCode == 130) {
			if (data.getIntExtra("deviceId", -1) != -1) {
				loadDevices();
			}
			deviceAdapter.notifyDataSetChanged();	
			
		} else if(resultCode == 129){
			
			if (data.getIntExtra("deviceId", -1) != -1) {
				loadDevices();
			}
			deviceAdapter.notifyDataSetChanged();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	/**
	 * Nothing happens when no device is enabled. The dialog cannot be cancelled, so it stays up
	 * until dismissProgress is called.
	 */
	final void reSubscribe() {
		if (enabledDeviceIds == null || enabledDeviceIds.isEmpty()) {
			return;
		}
		
		progressDialog = ProgressDialog.show(this, getString(R.string.common_msg_wait),
                getString(R.string.push_re_subscribe_wait));
		
		progressDialog.setCancelable(false);
        
        // The counter gives each registration thread a distinct name, for example
        // DevicePushFragment_1 and then DevicePushFragment_2.
        ++threadCount;
		PushRegisterThread prt = new PushRegisterThread(this, "DevicePushFragment_" + threadCount);
		
		prt.start();
	}
	
	@Override
	public void onDestroy() {
		// Closing the dialog here avoids leaving it attached to a destroyed activity's window.
		dismissProgress();
		super.onDestroy();
	}

}
