/*
 * Second step of the soft-AP flow. It shows the phone's current Wi-Fi SSID and offers a shortcut
 * to the system Wi-Fi settings. On Next it asks DeviceInitAPActivity to start the device search. A
 * connectivity receiver is registered in onCreate and unregistered in onDestroy, and its onFinish
 * callback moves to the UI thread through SetWifiRefreshRunnable. wifiSsid is filled by
 * updateWifiInfo, which runs when the view is created, and is the value the Next button checks.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.FinishCallback;
import com.mm.android.direct.gdmssphone.NetworkChangeReceiver;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;

public class DeviceinitAPStep2SetWifiFragment extends BaseFragment implements OnClickListener
	,FinishCallback {
	
	private NetworkChangeReceiver networkReceiver;
	private TextView currentWifiText;
	/**
	 * An empty string means no usable network; after updateWifiInfo has run this is never null.
	 */
	private String wifiSsid;
	
	@Override
	public void onClick(View v) {
		if (CommonUtils2.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.title_left_image:
			switchFragment(new DeviceInitAPStep1GuideFragment());
			break;
		case R.id.deivce_init_ap_step2_setwifi_wifi_connected_next:
			// An empty SSID blocks the search with a toast; otherwise the host activity starts its
			// timed search.
			if("".equals(wifiSsid)){
				showToast(R.string.device_soft_ap_step2_no_wifi);
			} else {
				DeviceInitAPActivity activity = (DeviceInitAPActivity) getActivity();
				activity.startSearch();
			}
			break;
		case R.id.deivce_init_ap_step2_setwifi_go_wifi_config:
			Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			// No onActivityResult is defined here, so returning from settings does not by itself
			// reread the SSID.
			startActivityForResult(intent, 99);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.device_init_ap_step2_setwifi, container, false);
		initViews(v);
		refreshWifiStatus();
		return v;
	}

	private void initViews(View currentview) {
		View mTitlebar = currentview.findViewById(R.id.deivce_init_ap_step2_setwifi_title);
		TextView ttv = (TextView)mTitlebar.findViewById(R.id.title_center);
		ttv.setText(R.string.device_soft_ap_config);
		ImageView leftTitle = (ImageView)mTitlebar.findViewById(R.id.title_left_image);
		leftTitle.setBackgroundResource(R.drawable.title_manage_back_btn);
		leftTitle.setOnClickListener(this);
		
		View btnGotoWifiConfig = currentview.findViewById(R.id.deivce_init_ap_step2_setwifi_go_wifi_config);
		TextView btnNext = (TextView) currentview.findViewById(R.id.deivce_init_ap_step2_setwifi_wifi_connected_next);
		
		btnGotoWifiConfig.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		
		currentWifiText = (TextView) currentview.findViewById(R.id.deivce_init_ap_step2_setwifi_current_wifi);
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerWifiReceiver();
	}

	@Override
	public void onDestroy() {
		// Unregisters from the same activity used in registerWifiReceiver and clears the listener
		// held by the receiver.
		if (getActivity() != null) {
			getActivity().unregisterReceiver(networkReceiver);
			networkReceiver.setListener(null);
		}
		super.onDestroy();
	}
	
	
	/**
	 * Also registers this fragment as the host's current step, which is what lets back from here
	 * return to the guide.
	 */
	private void registerWifiReceiver() {
		if (getActivity() != null) {
			((DeviceInitAPActivity) getActivity()).setCurrentFragment(this);
		}
		networkReceiver = new NetworkChangeReceiver();
	    IntentFilter filter = new IntentFilter();
	    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	    getActivity().registerReceiver(networkReceiver, filter);
	    networkReceiver.setListener(this);
	}
	
	private void switchFragment(BaseFragment fragment) {
		FragmentManager manager = getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.device_init_ap_content, fragment);
		transaction.commitAllowingStateLoss();
	}

	private void refreshWifiStatus() {
		updateWifiInfo();
	}
	
	final void updateWifiInfo() {
		ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A disconnected Wi-Fi sets the no-Wi-Fi text here, but the SSID check below still runs
		// and decides the final text.
		if (info.getState() != NetworkInfo.State.CONNECTED ) {
			currentWifiText.setText(this.getString(R.string.device_soft_ap_current_wifi) + this.getString(R.string.device_soft_ap_step2_no_wifi_state));
		}
		WifiManager wifiManager = (WifiManager)getActivity().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info2 = wifiManager.getConnectionInfo();
		wifiSsid = "";
		if (info2 != null) {
			// SSIDs are reported wrapped in double quotes, so "Home" in quotes becomes Home. The
			// platform placeholder <unknown ssid> is then mapped to empty.
			wifiSsid = info2.getSSID().replaceAll("\"", "");
		}
		if (wifiSsid.equals("<unknown ssid>")) {
			wifiSsid = "";
		}
		if ("".equals(wifiSsid)) {
			currentWifiText.setText(this.getString(R.string.device_soft_ap_current_wifi)+this.getString(R.string.device_soft_ap_step2_no_wifi_state));
		} else {
			currentWifiText.setText(this.getString(R.string.device_soft_ap_current_wifi) + wifiSsid);
		}
	}

	
	/**
	 * Called from NetworkChangeReceiver. The refresh is posted to the UI thread and skipped when
	 * the fragment has no activity.
	 */
	@Override
	public void onFinish() {
		if(getActivity() != null){
			getActivity().runOnUiThread(new SetWifiRefreshRunnable(this));
		}
	}

	@Override
	public void handleMessage(Message msg) {

	}
}
