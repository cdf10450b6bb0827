/*
 * Third-step screen of smart config. It reads the device id, subscribe type and alarm flag from
 * its arguments. When start preview is clicked, it opens a detail screen chosen by the "from"
 * argument: cctv, door and alarm each lead to a different activity with its own request code, and
 * any other value does nothing. When hosted by SmartConfigActivity, it marks step 3 as current and
 * re-enables going back.
 */
package com.mm.android.direct.commonmodule.smartconfig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.android.direct.alarm.boxmanager.AlarmBoxDetailActivity;
import com.mm.android.direct.cctv.devicemanager.DeviceDetailActivity;
import com.mm.android.direct.door.DoorDeviceDetailActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

public class Step3Fragment extends BaseFragment implements View.OnClickListener {
	private boolean alarmBoxAlarmEnabled;
	private DeviceInfo device;
	private int subscribeType;

	/**
	 * Sends the arguments plus type and action 1, with request code 8. Both extras are put after
	 * the arguments, so they override same-named keys.
	 */
	private void showAlarmBoxDetail(int deviceType) {
		Intent intent = new Intent(getActivity(), AlarmBoxDetailActivity.class);
		Bundle bundle = getArguments();
		intent.putExtras(bundle);
		intent.putExtra("type", deviceType);
		intent.putExtra("action", 1);
		startActivityForResult(intent, 8);
	}

	/**
	 * 显示设备详情界面
	 */
	private void showDeviceDetail(Intent intent) {
		// This is set after the caller's extras, so "type" becomes "add" even if the arguments
		// held another value. The result comes back with request code 4.
		intent.putExtra("type", "add");
		intent.setClass(getActivity(), DeviceDetailActivity.class);
		startActivityForResult(intent, 4);
	}

	private void bindClickListeners(View view) {
		TextView startPreview = (TextView) view.findViewById(R.id.start_preview);
		startPreview.setOnClickListener(this);

	}

	/**
	 * Looks the device up by its id. With no arguments, all three fields keep their defaults.
	 */
	private void loadArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			int deviceId = bundle.getInt("deviceId");
			subscribeType = bundle.getInt("devSubscribe");
			device = DeviceDao.getInstance().findById(deviceId);
			alarmBoxAlarmEnabled = bundle.getBoolean("alarmBoxAlarmEnable");
		}
	}

	public void showDoorDeviceDetail() {
		Intent intent = new Intent();
		Bundle bundle = getArguments();
		intent.putExtras(bundle);
		intent.putExtra("type", "add");
		intent.putExtra("deviceType", 5);
		intent.setClass(getActivity(), DoorDeviceDetailActivity.class);
		// Request code 146 marks the door detail result.
		startActivityForResult(intent, 146);

	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.start_preview:
				Bundle bundle = getArguments();
				// Arguments must be present here, because getString is called on them directly.
				String types = bundle.getString("from");
				if ("cctv".equals(types)) {
					Intent intent = new Intent();
					intent.putExtra("deviceType", 5);
					Bundle b = getArguments();
					intent.putExtras(b);
					showDeviceDetail(intent);
				} else if ("door".equals(types)) {
					showDoorDeviceDetail();
				} else if ("alarm".equals(types)) {
					showAlarmBoxDetail(5);
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.smartconfig_step3, container, false);
		loadArguments();
		bindClickListeners(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentActivity fragmentActivity = getActivity();
		// The step indicator and back button are changed only when the host is
		// SmartConfigActivity.
		if (fragmentActivity != null && fragmentActivity instanceof SmartConfigActivity) {
			((SmartConfigActivity) fragmentActivity).showStep(3);
			((SmartConfigActivity)fragmentActivity).setBackEnabled(true);
		}
	}
}
