/*
 * Step five of the soft-AP setup flow: it shows the access points that arrived in the fragment
 * arguments under "ssids" and lets the user pick one. onCreate captures the shared arguments
 * Bundle, then onCreateView builds the title bar and chooses between the list and the empty view.
 * Picking an open network starts a WlanConfigTask at once with an empty password and waits for
 * onResult. Any other network goes to the password step. Every screen change passes the same
 * Bundle on to the next fragment.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.NET_OUT_WLAN_ACCESSPOINT;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.wlan.setup.WlanConfigListener;
import com.mm.wlan.setup.WlanConfigTask;

public class DeviceSoftAPStep5ShowWifiListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, WlanConfigListener{
	private Bundle				arguments;
	private ListView			listView;
	private View				emptyView;
	private WifiListAdapter		wifiAdapter;
	/**
	 * Loaded from the arguments in loadAccessPoints; onItemClick indexes its stuInfo array by the
	 * clicked list position.
	 */
	NET_OUT_WLAN_ACCESSPOINT accessPoints;
	
	@Override
	public void handleMessage(Message msg) {
		
	}
	
	/**
	 * Registers this fragment as the activity's current one and keeps the arguments Bundle, which
	 * onItemClick later adds to and every following step receives.
	 */
	private void initArguments(){
		if(getActivity()!=null){
			((DeviceSoftAPActivity)getActivity()).setCurrentFragment(this);
		}
		arguments = getArguments();
	}
	
	private void initViews(View v){
		View titleBar = v.findViewById(R.id.deivce_soft_ap_step5_show_wifi_list_title);
		((TextView)titleBar.findViewById(R.id.title_center)).setText(R.string.add_devices_wifi);
		ImageView btn = (ImageView)titleBar.findViewById(R.id.title_left_image);
		btn.setBackgroundResource(R.drawable.title_manage_back_btn);
		btn.setOnClickListener(this);
		btn = (ImageView)titleBar.findViewById(R.id.title_right_image);
		btn.setBackgroundResource(R.drawable.common_title_close);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(this);
		
		listView = (ListView)v.findViewById(R.id.deivce_soft_ap_step5_show_wifi_list_list);
		emptyView = v.findViewById(R.id.device_soft_ap_step5_show_wifi_list_none);
		TextView tv = (TextView)v.findViewById(R.id.device_soft_ap_step5_show_wifi_list_none_text);
		tv.setOnClickListener(this);
	}
	
	/**
	 * There are three cases. An nCount above zero shows the list, with the adapter attached only
	 * while an activity is present. An nCount of zero shows the empty view, whose text leads to
	 * step four. A missing "ssids" entry leaves both views as the layout inflated them.
	 */
	private void loadAccessPoints(){
		accessPoints = (NET_OUT_WLAN_ACCESSPOINT)arguments.getSerializable("ssids");
		
		if(accessPoints!=null && accessPoints.nCount>0){
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			if(getActivity()!=null){
				wifiAdapter = new WifiListAdapter(this,getActivity());
				listView.setAdapter(wifiAdapter);
				listView.setOnItemClickListener(this);
			}
		}
		
		if(accessPoints!=null && accessPoints.nCount==0){
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * commitAllowingStateLoss lets the swap go through even after the activity has saved its
	 * state, as can happen when onResult arrives after the screen was left.
	 */
	private void replaceFragment(BaseFragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.device_soft_ap_content, fragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		// Taps that CommonUtils2.isFastClick() flags are dropped before any navigation happens.
		if(CommonUtils2.isFastClick()){
			return;
		}
		// The back arrow returns to step three and the close icon asks the activity to show its
		// exit dialog. The empty-list text opens step four.
		switch (v.getId()) {
		case R.id.title_left_image:
			DeviceSoftAPStep3EditInfoFragment fragment1 = new DeviceSoftAPStep3EditInfoFragment();
			fragment1.setArguments(arguments);
			replaceFragment(fragment1);
			break;
		case R.id.title_right_image:
			if(getActivity()!=null){
				((DeviceSoftAPActivity)getActivity()).showExitDialog();
			}
			break;
		case R.id.device_soft_ap_step5_show_wifi_list_none_text:
			DeviceSoftAPStep4WifiConfigFragment fragment2 = new DeviceSoftAPStep4WifiConfigFragment();
			fragment2.setArguments(arguments);
			replaceFragment(fragment2);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, because loadAccessPoints and the click handlers read the
		// arguments field set here.
		initArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.device_soft_ap_step5_show_wifi_list, container, false);
		initViews(v);
		loadAccessPoints();
		return v;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(arguments!=null){
			// A network whose auth mode and encryption algorithm are both 0 needs no password, so
			// configuration starts here with an empty string. An entry with nAuthMode 1 instead
			// goes to step six.
			if((accessPoints.stuInfo[position].nAuthMode == 0) && (accessPoints.stuInfo[position].nEncrAlgr == 0)){
				showProgress(R.string.common_msg_wait, false);
				// The values stored under "deviceIP", "userName" and "password" are passed in that
				// order to WlanConfigTask, the same as in step six.
				String deviceIP = arguments.getString("deviceIP");
				String deviceSN = arguments.getString("userName");
				String port = arguments.getString("password");
				new WlanConfigTask(this,deviceIP,deviceSN,port,accessPoints.stuInfo[position],"").execute(new String[0]);
			}else{
				// The chosen entry is stored in the shared Bundle as "ssidInfo", which step six
				// reads in fillSsidInfo.
				arguments.putSerializable("ssidInfo", accessPoints.stuInfo[position]);
				DeviceSoftAPStep6EditSSIDFragment fragment = new DeviceSoftAPStep6EditSSIDFragment();
				fragment.setArguments(arguments);
				replaceFragment(fragment);
			}
		}
	}

	@Override
	public void onResult(int result) {
		dismissProgress();
		// A result of 1 moves on to step seven. Any other value leaves this list showing so the
		// user can pick again.
		if(result==1){
			showToast(R.string.emap_save_success);
			DeviceSoftAPStep7ConfirmNetFragment fragment = new DeviceSoftAPStep7ConfirmNetFragment();
			fragment.setArguments(arguments);
			replaceFragment(fragment);
		}else{
			showToast(R.string.emap_save_failed);
		}
	}

}
