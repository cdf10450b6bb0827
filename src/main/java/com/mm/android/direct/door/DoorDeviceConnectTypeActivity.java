/*
 * Offers the ways to add a door device: QR scan, smart config, soft AP, manual P2P or IP entry,
 * and device initialisation. Every path except initialisation is started for a result, and
 * onActivityResult turns the outcome into a result for this screen's caller and finishes. A tips
 * dialog that can't be cancelled appears each time the screen is created.
 */
package com.mm.android.direct.door;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.cctv.devicemanager.CaptureActivity;
import com.mm.android.direct.commonmodule.deviceinit.SelectDevTypeActivity;
import com.mm.android.direct.commonmodule.devicesoftap.DeviceSoftAPActivity;
import com.mm.android.direct.commonmodule.smartconfig.SmartCaptureActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class DoorDeviceConnectTypeActivity extends BaseActivity implements View.OnClickListener {

	private void setupDefaults() {
	}

	private void initViews() {
		ImageView backImg = (ImageView) findViewById(R.id.title_left_image);
		backImg.setBackgroundResource(R.drawable.title_manage_back_btn);
		backImg.setOnClickListener(this);
		
		ImageView scanImg = (ImageView) findViewById(R.id.title_right_image);
		scanImg.setBackgroundResource(R.drawable.devicemanager_scanning_selector);
		scanImg.setVisibility(View.VISIBLE);
		scanImg.setOnClickListener(this);
		
		TextView text = (TextView) findViewById(R.id.title_center);
		text.setText(this.getResources().getString(R.string.dev_add_device));
		
		findViewById(R.id.door_device_connect_type_smart_cinfig).setOnClickListener(this);
		findViewById(R.id.door_type_soft_ap_config).setOnClickListener(this);
		findViewById(R.id.door_device_connect_type_p2p).setOnClickListener(this);
		findViewById(R.id.door_device_connect_type_ip).setOnClickListener(this);
		
		this.findViewById(R.id.door_device_connect_type_init_device).setOnClickListener(this);
		
		showAddTips();
	}

	/**
	 * Because the dialog can't be cancelled, it closes only through its confirm button.
	 */
	private void showAddTips() {
		new AlertDialog.Builder(this)
		.setMessage(R.string.add_devices_tips)
		.setNegativeButton(R.string.common_confirm,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setCancelable(false).show();
	}
	
	
	/**
	 * Request code 121 marks a scan; onActivityResult finishes on any return from it.
	 */
	private void startScan(){
		  Intent scanIt = new Intent();
          scanIt.setClass(this, CaptureActivity.class);
          scanIt.putExtra("type", "deviceScan");
          scanIt.putExtra("scanModuleType", 1);
          startActivityForResult(scanIt,121);
	}
	 
	/**
	 * Soft AP and both manual adds share request code 146, so onActivityResult can only tell them
	 * apart by result code.
	 */
	private void startSoftApConfig() {
		Intent intent = new Intent();
		intent.putExtra("module", "DOOR");
		intent.setClass(DoorDeviceConnectTypeActivity.this, DeviceSoftAPActivity.class);
		startActivityForResult(intent, 146);
	}
	
	public void startP2pAdd(){
		Intent p2pAddIntent = new Intent();
		p2pAddIntent.putExtra("type", "add");
		p2pAddIntent.putExtra("deviceType",0);
		p2pAddIntent.setClass(this, DoorDeviceDetailActivity.class);
		startActivityForResult(p2pAddIntent,146);
	}
	
	public void startIpAdd(){
		Intent IpAddIntent = new Intent();
		IpAddIntent.putExtra("type", "add");
		IpAddIntent.putExtra("deviceType",3);
		IpAddIntent.setClass(this, DoorDeviceDetailActivity.class);
		startActivityForResult(IpAddIntent,146);
	}
	
	/**
	 * The checks are separate ifs, so more than one can match and the last setResult wins: a scan
	 * returning RESULT_OK first sets RESULT_OK, then 121 with data. Result codes 101 and 100, and
	 * 200 from request 146, are all passed up as 100 with the data.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == 101) {
			setResult(100,data);
			finish();
		}
		if (resultCode == 100) {
			setResult(100,data);
			finish();
		}
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		if (requestCode == 121) {
			setResult(121,data);
			finish();
		}
		if (resultCode == 200 && requestCode == 146) {
			this.setResult(100, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_image:
			finish();
			break;
		case R.id.title_right_image:
			startScan();
			break;
		case R.id.door_device_connect_type_smart_cinfig:
		{
			Intent smartConfigIntent = new Intent(this, SmartCaptureActivity.class);
			smartConfigIntent.putExtra("from", "door");
			startActivityForResult(smartConfigIntent,11);
			break;
		}
		case R.id.door_type_soft_ap_config:
			startSoftApConfig();
			break;
		case R.id.door_device_connect_type_p2p:
			startP2pAdd();
			break;
		case R.id.door_device_connect_type_ip:
			startIpAdd();
			break;
		case R.id.door_device_connect_type_init_device:
			// This is not started for a result, so its outcome never reaches onActivityResult.
			startActivity(new Intent(this, SelectDevTypeActivity.class));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.door_device_connect_type);
		setupDefaults();
		initViews();
	}

}
