/*
 * The confirmation step of the soft-AP device-adding flow, where the user either confirms the
 * device joined the network or starts the flow over. On create it registers itself with the host
 * DeviceSoftAPActivity and keeps its arguments (deviceSN, userName, password), which the public
 * builders copy into new device records. Tapping yes shows a blocking progress dialog and runs
 * ConfirmNetRunnable, which is handed this fragment, on a new background thread. Tapping re-add
 * swaps the content area back to the step-1 guide, and the close icon asks the activity for its
 * exit dialog.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.device.AlarmBox;
import com.mm.device.DeviceInfo;
import com.mm.device.ExtendedDeviceInfo;

import java.util.UUID;

public class DeviceSoftAPStep7ConfirmNetFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Set only in onCreate. The builders call getString on it, so they must not run before
	 * onCreate or they throw NullPointerException.
	 */
	Bundle arguments;
	int pendingType ;
	
	@Override
	public void handleMessage(Message msg) {
		
	}
	
	/**
	 * The cast assumes the host is always a DeviceSoftAPActivity and throws ClassCastException
	 * otherwise.
	 */
	private void initArguments(){
		if(getActivity()!=null){
			((DeviceSoftAPActivity)getActivity()).setCurrentFragment(this);
		}
		arguments = getArguments();
	}

	private void initViews(View v){
		View titleBar = v.findViewById(R.id.deivce_soft_ap_step7_confirm_net_title);
		((TextView)titleBar.findViewById(R.id.title_center)).setText(R.string.add_devices_wifi);
		ImageView btn = (ImageView)titleBar.findViewById(R.id.title_left_image);
		// INVISIBLE rather than GONE, so the hidden back icon still takes its space in the title
		// bar.
		btn.setVisibility(View.INVISIBLE);
		btn = (ImageView)titleBar.findViewById(R.id.title_right_image);
		btn.setBackgroundResource(R.drawable.common_title_close);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(this);
		
		View v1 = v.findViewById(R.id.deivce_soft_ap_step7_confirm_net_yes);
		View v2 = v.findViewById(R.id.deivce_soft_ap_step7_confirm_net_readd);
		v1.setOnClickListener(this);
		v2.setOnClickListener(this);
	}

	/**
	 * commitAllowingStateLoss keeps the commit from throwing after the activity has saved its
	 * state, at the cost that the swap may be lost if that state is restored.
	 */
	void replaceFragment(BaseFragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.device_soft_ap_content, fragment);
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * No back-stack entry is added, so the back key does not return to this step after re-adding
	 * starts.
	 */
	private void backToGuide(){
		DeviceSoftAPStep1GuideFragment homeFragment = new DeviceSoftAPStep1GuideFragment();
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.device_soft_ap_content, homeFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * The progress dialog is shown before the thread starts. The thread is not kept, so nothing
	 * here can cancel or join it.
	 */
	private void startConfirm() {
		showProgress(getString(R.string.common_msg_wait), false);
		Thread thread = new Thread(new ConfirmNetRunnable(this));
		thread.start();
	}
	
	public DeviceInfo buildApConfig(){
		AlarmBox deviceInfo = new AlarmBox();
		// A fresh random UUID on each call, so two builds never share a uid.
		String model = UUID.randomUUID().toString().trim();
		deviceInfo.setUid(model);
		deviceInfo.setType(2);
		deviceInfo.setDeviceName("Default");
		// The device serial number is stored in the IP field; buildDeviceConfig does the same.
		deviceInfo.setIp(arguments.getString("deviceSN"));
		deviceInfo.setDeviceType(0);
		deviceInfo.setUsername(arguments.getString("userName"));
		deviceInfo.setPassword(arguments.getString("password"));
		deviceInfo.setId(999);
		return deviceInfo;
	}

	public DeviceInfo buildDeviceConfig(){
		DeviceInfo deviceConfig = null;
		String model = UUID.randomUUID().toString().trim();
		deviceConfig = new ExtendedDeviceInfo();
		deviceConfig.setType(1);
		deviceConfig.setUid(model);
		deviceConfig.setDeviceType(0);
		deviceConfig.setDeviceName("Default");
		deviceConfig.setPort("37777");
		deviceConfig.setIp(arguments.getString("deviceSN"));
		deviceConfig.setUsername(arguments.getString("userName"));
		deviceConfig.setPassword(arguments.getString("password"));
		deviceConfig.setId(999);
		return deviceConfig;
	}
	
	/**
	 * Returns a DeviceInfo with no fields set.
	 */
	public DeviceInfo newDeviceConfig(){
		DeviceInfo deviceInfo = new DeviceInfo();
		return deviceInfo;
	}
	
	@Override
	public void onClick(View v) {
		// Drops the tap whenever CommonUtils2.isFastClick returns true.
		if(CommonUtils2.isFastClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.title_right_image:
			if(getActivity()!=null){
				((DeviceSoftAPActivity)getActivity()).showExitDialog();
			}
			break;
		case R.id.deivce_soft_ap_step7_confirm_net_yes:
			startConfirm();
			break;
		case R.id.deivce_soft_ap_step7_confirm_net_readd:
			backToGuide();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.device_soft_ap_step7_confirm_net, container, false);
		initViews(v);
		return v;
	}
}
