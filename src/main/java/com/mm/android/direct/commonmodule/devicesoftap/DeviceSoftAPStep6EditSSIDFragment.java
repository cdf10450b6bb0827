/*
 * Step six of the soft-AP setup shows the name of the access point stored under "ssidInfo" and
 * collects its password. onCreate captures the shared arguments Bundle before onCreateView calls
 * fillSsidInfo, which reads from it. The next button starts a WlanConfigTask with the trimmed
 * password. onResult then goes to step seven on success or back to the step-five list on failure,
 * passing the same Bundle either way.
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

import com.company.NetSDK.NET_WLAN_ACCESSPOINT_INFO;
import com.mm.android.direct.alarm.boxmanager.CustomEditText;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.wlan.setup.WlanConfigListener;
import com.mm.wlan.setup.WlanConfigTask;

public class DeviceSoftAPStep6EditSSIDFragment extends BaseFragment implements View.OnClickListener, WlanConfigListener {
	private TextView				ssidNameView;
	private CustomEditText			passwordEdit;
	private Bundle					arguments;
	/**
	 * Set in fillSsidInfo and later handed to WlanConfigTask together with the typed password.
	 */
	private NET_WLAN_ACCESSPOINT_INFO	accessPointInfo;
	
	@Override
	public void handleMessage(Message msg) {
		
	}
	
	/**
	 * Registers this fragment with the activity and keeps the Bundle that step five filled with
	 * "ssids" and "ssidInfo".
	 */
	private void initArguments(){
		if(getActivity()!=null){
			((DeviceSoftAPActivity)getActivity()).setCurrentFragment(this);
		}
		arguments = getArguments();
	}
	
	private void initViews(View v){
		View titleBar = v.findViewById(R.id.deivce_soft_ap_step6_edit_ssid_title);
		((TextView)titleBar.findViewById(R.id.title_center)).setText(R.string.add_devices_wifi);
		ImageView btn = (ImageView)titleBar.findViewById(R.id.title_left_image);
		btn.setBackgroundResource(R.drawable.title_manage_back_btn);
		btn.setOnClickListener(this);
		
		ssidNameView = (TextView)v.findViewById(R.id.deivce_soft_ap_step6_edit_ssid_name);
		passwordEdit = (CustomEditText)v.findViewById(R.id.deivce_soft_ap_step6_edit_ssid_password);
		
		v.findViewById(R.id.deivce_soft_ap_step6_edit_ssid_next_btn).setOnClickListener(this);
	}
	
	/**
	 * Does nothing when there are no arguments; otherwise it reads the entry step five stored and
	 * shows its szSSID converted through new String.
	 */
	private void fillSsidInfo(){
		if(arguments!=null){
			accessPointInfo = (NET_WLAN_ACCESSPOINT_INFO)arguments.getSerializable("ssidInfo");
			ssidNameView.setText(new String(accessPointInfo.szSSID));
		}
	}
	
	/**
	 * commitAllowingStateLoss allows the replacement even after the activity's state is saved, for
	 * example when onResult arrives late.
	 */
	private void replaceFragment(BaseFragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.device_soft_ap_content, fragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils2.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.title_left_image:
			// Going back rebuilds step five from the same Bundle, whose "ssids" entry fills the
			// list again.
			DeviceSoftAPStep5ShowWifiListFragment fragment = new DeviceSoftAPStep5ShowWifiListFragment();
			fragment.setArguments(arguments);
			replaceFragment(fragment);
			break;
		case R.id.deivce_soft_ap_step6_edit_ssid_next_btn:
			// Blank input such as "  " trims to empty and is rejected with a toast, and nothing is
			// sent.
			if("".equals(passwordEdit.getText().toString().trim())){
				showToast(R.string.common_msg_pwd_modify_pwd_not_null);
			}else{
				showProgress(R.string.common_msg_wait, false);
				String deviceIP = arguments.getString("deviceIP");
				String deviceSN = arguments.getString("userName");
				String port = arguments.getString("password");
				// The trimmed text is sent, so leading and trailing spaces never reach the device.
				new WlanConfigTask(this,deviceIP,deviceSN,port,accessPointInfo,passwordEdit.getText().toString().trim()).execute(new String[0]);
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
		View v = inflater.inflate(R.layout.device_soft_ap_step6_edit_ssid, container, false);
		initViews(v);
		fillSsidInfo();
		return v;
	}

	@Override
	public void onResult(int result) {
		dismissProgress();
		// Unlike step five, a failure here also navigates, returning to the list so another
		// network can be chosen.
		if(result==1){
			showToast(R.string.emap_save_success);
			DeviceSoftAPStep7ConfirmNetFragment fragment1 = new DeviceSoftAPStep7ConfirmNetFragment();
			fragment1.setArguments(arguments);
			replaceFragment(fragment1);
		}else{
			showToast(R.string.emap_save_failed);
			DeviceSoftAPStep5ShowWifiListFragment fragment2 = new DeviceSoftAPStep5ShowWifiListFragment();
			fragment2.setArguments(arguments);
			replaceFragment(fragment2);
		}
	}
}
