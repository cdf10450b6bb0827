/*
 * Lets the user choose how a device is added. Most entries open DeviceDetailActivity in add mode
 * with a numeric deviceType. Others open the Wi-Fi or wired sub-menus, the DDNS manager, an online
 * search, the init flow, or a QR scan. Results from those screens come back through
 * onActivityResult: RESULT_OK closes this screen with a result, and 101 forwards the child's
 * extras unchanged. The "dss_config" preferences decide whether the DDNS name is shown and whether
 * the DDNS screen opens in account mode.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.deviceinit.SelectDevTypeActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.AppConfig2;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

/**
 * 选择类型
 */
public class DeviceTypeActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Mirrors preference "ddnsAutoLogin" (default false); it is re-read on each DDNS or
	 * cloud-import click, not only at start.
	 */
	private boolean ddnsAutoLoginFlag;
	/**
	 * Mirrors "ddnsLogined", whose default is true, so a missing key counts as logged in.
	 */
	private boolean ddnsLoggedIn;

	private void initViews() {
		initTitleBar();
		final TextView textView = (TextView) findViewById(R.id.device_import_DDNSName);
		SharedPreferences sharedPreferences = getSharedPreferences("dss_config", 0);
		this.ddnsAutoLoginFlag = sharedPreferences.getBoolean("ddnsAutoLogin", false);
		this.ddnsLoggedIn = sharedPreferences.getBoolean("ddnsLogined", true);
		String textContent = sharedPreferences.getString("ddnsName", "");
		// The name is hidden if it is blank after trimming, or if the user is neither logged in
		// nor auto-login. Example: name "abc", logined false, autoLogin true gives a visible
		// "abc".
		if ((textContent.trim().length() == 0) || (!this.ddnsLoggedIn && !this.ddnsAutoLoginFlag)){
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(textContent);
		}
		findViewById(R.id.device_type_init).setOnClickListener(this);
		findViewById(R.id.device_type_p2p).setOnClickListener(this);
		findViewById(R.id.device_type_quick_ddns).setOnClickListener(this);
		View dahuaDdns = findViewById(R.id.device_type_dahua_ddns);
		dahuaDdns.setOnClickListener(this);
		findViewById(R.id.device_type_ip).setOnClickListener(this);
		findViewById(R.id.device_type_smart_config).setOnClickListener(this);
		findViewById(R.id.device_type_import_cloud).setOnClickListener(this);
		String onlinePush = AppConfig2.getInstance().getOnlinePush();
		// The config value is compared as the string "true"; any other value leaves the entry
		// visible. A hidden entry keeps its listener but cannot be tapped.
		if (onlinePush.equals("true")) {
			dahuaDdns.setVisibility(View.GONE);
		}
		View addWifiDevice = findViewById(R.id.wifi_device);
		View addWiredDevice = findViewById(R.id.wired_device);
		View addDDNSDevice = findViewById(R.id.ddns_device);
		View initDev = findViewById(R.id.init_device);
		findViewById(R.id.online_search).setOnClickListener(this);
		addWifiDevice.setOnClickListener(this);
		addWiredDevice.setOnClickListener(this);
		addDDNSDevice.setOnClickListener(this);
		initDev.setOnClickListener(this);
		// Runs on every onCreate, so the tips dialog reappears whenever the screen is rebuilt. It
		// is not cancelable, so only its confirm button closes it.
		showAddDevicesTips();
	}

	/**
	 * The scan uses request code 121, the only code onActivityResult inspects for extras.
	 */
	private void startScan(final Intent paramIntent) {
		paramIntent.setClass(this, CaptureActivity.class);
		paramIntent.putExtra("type", "deviceScan");
		paramIntent.putExtra("scanModuleType", 0);
		startActivityForResult(paramIntent, 121);
	}

	private void showAddDevicesTips(){
		new AlertDialog.Builder(this).setMessage(R.string.add_devices_tips).setNegativeButton(R.string.common_confirm, new DeviceTypeCancelListener(this)).setCancelable(false).show();
	}

	/**
	 * Request code 0; the outcome still reaches onActivityResult through its RESULT_OK and 101
	 * branches.
	 */
	private void openDeviceDetail(Intent intent){
		intent.putExtra("type", "add");
		intent.setClass(this, DeviceDetailActivity.class);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}
	
	private void initTitleBar(){
		ImageView leftImage = (ImageView) findViewById(R.id.title_left_image);
		leftImage.setBackgroundResource(R.drawable.title_manage_back_btn);
		leftImage.setOnClickListener(this);
		ImageView rightImage = (ImageView) findViewById(R.id.title_right_image);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setBackgroundResource(R.drawable.devicemanager_scanning_selector);
		rightImage.setOnClickListener(this);
		TextView titleCenter = (TextView) findViewById(R.id.title_center);
		titleCenter.setText(R.string.dev_add_device);
	}
	
	private void goBack(){
		// 0 is RESULT_CANCELED, so the caller sees no change.
		setResult(0);
		finish();
		overridePendingTransition(R.anim.activity_right_back,R.anim.activity_left_back);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK closes this screen, whatever the request code. Only a scan adds extras: a
		// DeviceScanNum of 3 yields DeviceScan=true and DeviceScanNum=3, while 0 yields an empty
		// result intent.
		if (resultCode == RESULT_OK) {
			Intent intent2 = new Intent();
			switch (requestCode) {
			case 121:
				int importNum = data.getIntExtra("DeviceScanNum", 0);
				if (importNum > 0) {
					intent2.putExtra("DeviceScan", true);
	                intent2.putExtra("DeviceScanNum", importNum);
				}
				break;
			}
			setResult(resultCode, intent2);
			finish();
		} else if (resultCode == 101) {
		      Intent intent3 = new Intent();
		      intent3.putExtras(data);
		      setResult(101, intent3);
		      finish();
		}
		// super still runs after finish(), for every result code including ones neither branch
		// handles.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		final Intent intent = new Intent();
		switch(id){
		case R.id.title_left_image:
			goBack();
			break;
		case R.id.title_right_image:
			startScan(intent);
			break;
		case R.id.wifi_device:
			// Both sub-menus use request 88; their RESULT_OK or 101 results fall into the generic
			// branches above.
			startActivityForResult(new Intent(this, WifiTypeActivity.class), 88);
			break;
		case R.id.wired_device:
			startActivityForResult(new Intent(this, WiredTypeActivity.class), 88);
			break;
		case R.id.ddns_device:
		    SharedPreferences sharedPreferences = getSharedPreferences("dss_config", 0);
		    this.ddnsAutoLoginFlag = sharedPreferences.getBoolean("ddnsAutoLogin", false);
		    this.ddnsLoggedIn = sharedPreferences.getBoolean("ddnsLogined", true);
		    // Account mode is requested when either flag is set; with both preferences absent this
		    // is true, because ddnsLogined defaults to true.
		    if ((this.ddnsAutoLoginFlag) || (this.ddnsLoggedIn)) {
		    	intent.putExtra("accountManger", true);
		    } 
			intent.setClass(this, DDNSManagerActivity.class);
			startActivityForResult(intent, 102);
			break;
		case R.id.online_search:
			// "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
			ConnectivityManager manager = (ConnectivityManager) getSystemService("connectivity");
		    NetworkInfo mobleinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		    // Only the Wi-Fi network's state counts; with mobile data alone the search is not
		    // started and a tip dialog is shown instead.
		    if (mobleinfo.getState() != NetworkInfo.State.CONNECTED) {
                new AlertDialog.Builder(this).setMessage(R.string.no_wifi_tips).setNegativeButton(R.string.common_confirm, new DeviceTypeConfirmListener(this)).setCancelable(false).show();
                break;
		    }
			startActivityForResult(new Intent(this, DeviceOnlineActivity.class), 112);
			break;
		case R.id.init_device:
			// This and device_type_init open the same screen with startActivity, so no result
			// returns here.
			Intent initDev = new Intent(this, SelectDevTypeActivity.class);
			startActivity(initDev);
			break;
		case R.id.device_type_init:
			Intent intent1 = new Intent(this, SelectDevTypeActivity.class);
			startActivity(intent1);
			break;
		case R.id.device_type_p2p:
			// deviceType codes used here: 0 P2P, 1 quick DDNS, 2 the entry hidden by online push,
			// 3 IP, 5 smart config.
			intent.putExtra("deviceType", 0);
			openDeviceDetail(intent);
			break;
		case R.id.device_type_quick_ddns:
			intent.putExtra("deviceType", 1);
			openDeviceDetail(intent);
			break;
		case R.id.device_type_dahua_ddns:
			intent.putExtra("deviceType", 2);
			openDeviceDetail(intent);
			break;
		case R.id.device_type_ip:
			intent.putExtra("deviceType", 3);
			openDeviceDetail(intent);
			break;
		case R.id.device_type_smart_config:
			intent.putExtra("deviceType", 5);
			openDeviceDetail(intent);
			break;
		case R.id.device_type_import_cloud:
		    // Cloud import takes exactly the same path as the DDNS entry, ending in
		    // DDNSManagerActivity with request 102.
		    SharedPreferences sharedPreferences1 = getSharedPreferences("dss_config", 0);
		    this.ddnsAutoLoginFlag = sharedPreferences1.getBoolean("ddnsAutoLogin", false);
		    this.ddnsLoggedIn = sharedPreferences1.getBoolean("ddnsLogined", true);
		    if ((this.ddnsAutoLoginFlag) || (this.ddnsLoggedIn)) {
		    	intent.putExtra("accountManger", true);
		    } 
			intent.setClass(this, DDNSManagerActivity.class);
			startActivityForResult(intent, 102);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_type_list_layout);
		initViews();
	}
	
	  @Override
	  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		    // Back goes through goBack so the cancel result and exit animation are applied; false
		    // is returned after the activity is already finishing.
		    if (KeyEvent.KEYCODE_BACK == keyCode) {
		    	goBack();
		        return false;
		    }
		    return super.onKeyDown(keyCode, event);
	 }
	
}
