/*
 * The last step of the soft-AP flow: the user names the device, optionally turns on sound-only
 * mode for DOOR devices, and starts a preview. Preview needs a non-blank name; it then shows
 * progress and runs DoorDeviceRetryThread, while startSave runs DoorDeviceSetupThread, and both
 * threads are handed this fragment. buildDevice turns the name, mode and argument credentials into
 * an ExtendedDeviceInfo and either updates the stored row with the same IP, port and type or
 * inserts a new one, keeping the row id in deviceId. startPush subscribes that device for push and
 * stores level 1 on success or 0 on failure. finishWithResult hands deviceId back to the caller.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.alarm.boxmanager.CustomEditText;
import com.mm.android.direct.cctv.push.PushManager;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.ExtendedDeviceInfo;

import java.util.UUID;

public class DeviceSoftAPStep8EditDeviceDoorFragment extends BaseFragment implements View.OnClickListener {
	
	private CustomEditText	deviceNameEdit;
	ImageView				checkBox;
	private TextView  previewText;
	/**
	 * Module name read from the host activity; only the exact, case-sensitive value "DOOR" enables
	 * the sound-only option.
	 */
	private String deviceType;
	private Bundle				arguments;
	/**
	 * Written by buildDevice: the stored row id, or -1 when the insert fails. finishWithResult
	 * returns it under "gIds".
	 */
	int        deviceId;
	
	@Override
	public void handleMessage(Message msg) {
		
	}
	
	/**
	 * Assigned only by initDoorOption for DOOR devices. buildDevice reads its selection, so it
	 * relies on that layout having been set up.
	 */
	private ImageView soundOnlyBox;
	private void initViews(View v){
		View titleBar = v.findViewById(R.id.deivce_soft_ap_step8_edit_device_title);
		((TextView)titleBar.findViewById(R.id.title_center)).setText(R.string.smartconfig_step2);
		ImageView btn = (ImageView)titleBar.findViewById(R.id.title_left_image);
		btn.setVisibility(View.GONE);
		btn = (ImageView)titleBar.findViewById(R.id.title_right_image);
		btn.setBackgroundResource(R.drawable.common_title_close);
		btn.setVisibility(View.GONE);
		btn.setOnClickListener(this);
		
		deviceNameEdit = (CustomEditText)v.findViewById(R.id.deivce_soft_ap_step8_edit_device_edit_name);
		checkBox = (ImageView)v.findViewById(R.id.deivce_soft_ap_step8_edit_device_check);
		checkBox.setOnClickListener(this);
		v.findViewById(R.id.deivce_soft_ap_step8_edit_device_preview_btn).setOnClickListener(this);
		previewText = (TextView) v.findViewById(R.id.device_soft_ap_step8_device_preivew_text);
	}

	private void initDoorOption(View v){
		if(deviceType.equals("DOOR")){
			View doorSoundOnly = v.findViewById(R.id.door_soundOnly);
			doorSoundOnly.setVisibility(View.VISIBLE);
			soundOnlyBox = (ImageView)v.findViewById(R.id.soundOnlyImage);
			soundOnlyBox.setOnClickListener(this);
			previewText.setText(getString(R.string.dev_start_preview));
		}
	}
	
	private void initArguments(){
		if(getActivity()!=null){
			((DeviceSoftAPActivity)getActivity()).setCurrentFragment(this);
		}
		arguments = getArguments();
		// Unlike the check above, this line calls getActivity without a null check and casts it to
		// DeviceSoftAPActivity.
		deviceType = ((DeviceSoftAPActivity)getActivity()).getModuleName();
	}
	
	/**
	 * The check box starts selected every time the view is created.
	 */
	private void checkCheckBox(){
		checkBox.setSelected(true);
	}
	
	private void startPreview() {
		showProgress(getString(R.string.common_msg_wait), false);
		DoorDeviceRetryThread doorthread = new DoorDeviceRetryThread(this);
		doorthread.start();
	}
	
	/**
	 * Returns deviceId to the caller with result code 100 and closes the activity, so it needs an
	 * attached activity.
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		Bundle args = new Bundle();
		args.putInt("gIds", deviceId);
		intent.putExtras(args);
		getActivity().setResult(100, intent);
		getActivity().finish();
	}
	
	@Override
	public void onClick(View v) {
		if(CommonUtils2.isFastClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.title_right_image:
			// getDeviceName trims the text, so a name of only spaces counts as empty.
			if("".equals(getDeviceName())){
				showToast(R.string.device_soft_ap_step8_device_name_null);
			}else{
				if(getActivity()!=null){
					((DeviceSoftAPActivity)getActivity()).showExitDialog();
				}
			}
			break;
		case R.id.deivce_soft_ap_step8_edit_device_check:
			if (checkBox.isSelected()){
				checkBox.setSelected(false);
			}else{
				checkBox.setSelected(true);
			}
			break;
		case R.id.soundOnlyImage:
			if (soundOnlyBox.isSelected()){
				soundOnlyBox.setSelected(false);
			}else{
				soundOnlyBox.setSelected(true);
			}
			break;
		case R.id.deivce_soft_ap_step8_edit_device_preview_btn:
			if("".equals(getDeviceName())){
				showToast(R.string.device_soft_ap_step8_device_name_null);
			}else{
				startPreview();
			}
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
		View v = inflater.inflate(R.layout.device_soft_ap_step8_edit_device, container, false);
		initViews(v);
		checkCheckBox();
		return v;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so previewText already exists when its text is replaced.
		initDoorOption(view);
	}
	
	public String getDeviceName()
	{
		return deviceNameEdit.getText().toString().trim();
	}
	
	public void startSave() {
		showProgress(getString(R.string.common_msg_wait), false);
		new DoorDeviceSetupThread(this).start();
	}
	
	public DeviceInfo buildDevice()
	{
		ExtendedDeviceInfo deviceInfo = new ExtendedDeviceInfo();
		deviceInfo.setUid(UUID.randomUUID().toString().trim());
		deviceInfo.setType(1);
		deviceInfo.setDeviceName(deviceNameEdit.getText().toString().trim());
		deviceInfo.setDeviceType(0);
		deviceInfo.setLevel(0);
		// Sound-only gives mode 1, anything else gives 0.
		int mode = soundOnlyBox.isSelected() ? 1 : 0;
		deviceInfo.setMode(mode);
		deviceInfo.setIp(arguments.getString("deviceSN"));
		deviceInfo.setUsername(arguments.getString("userName"));
		deviceInfo.setPassword(arguments.getString("password"));
		deviceInfo.setPort("37777");
		// A match is checked on IP, port and type, but the row is then fetched by IP alone. If
		// that fetch returns null, nothing is written and deviceId keeps its earlier value.
		if (DeviceDao.getInstance().existsByIpPortType(deviceInfo.getIp(),deviceInfo.getPort(),deviceInfo.getType()))
		{
			DeviceInfo deviceSearch = DeviceDao.getInstance().findByIp(deviceInfo.getIp());
			if(deviceSearch!=null){
				deviceInfo.setId(deviceSearch.getId());
				deviceId = deviceSearch.getId();
				DeviceDao.getInstance().updateDevice(deviceInfo);
			}
		}else{
			// On success the id is read back from the "devices" sequence, so if the sequence then
			// reads 5, deviceId becomes 5. A failed insert gives -1.
			deviceId = DeviceDao.getInstance().insertDevice(deviceInfo) ? DatabaseHelper.getInstance().getSequence("devices") : -1;
			deviceInfo.setId(deviceId);
		}
		return deviceInfo;
	}
	
	/**
	 * Returns false with no database change if the fragment is detached, and with a toast if no
	 * register ID is available. Otherwise the level and a final database update depend on whether
	 * subscribe succeeds.
	 */
	public boolean startPush(ExtendedDeviceInfo deviceInfo,long deviceId) {
		if (getActivity() == null) {
			return false;
		}
		String registerID = PushManager.getInstance().getRegisterId(getActivity());
		if (registerID == null) {
			LogHelper.d("ap_push", "获取RegisterID失败", null);
			showToast(R.string.push_subscribe_failed);
			return false;
		}
		Log.i("ap_push", "start push");
		String app = getActivity().getPackageName();
		long msgId = 500654080L;
		
		if (PushManager.getInstance().subscribe(deviceId,registerID, app,msgId, PushManager.getInstance().getClientId(),
		 deviceInfo.getUid(), deviceInfo.getDeviceName()))
		 {
		 deviceInfo.setLevel(1);
		 DeviceDao.getInstance().updateDevice(deviceInfo);
		 return true;
		 }
		// Failure path: the level is reset to 0 and saved, so the stored row does not keep level
		// 1.
		deviceInfo.setLevel(0);
		DeviceDao.getInstance().updateDevice(deviceInfo);
		showToast(R.string.push_push_failed);
		return false;
	}
}
