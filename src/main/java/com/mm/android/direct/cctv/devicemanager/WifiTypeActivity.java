/*
 * Wi-Fi device sub-menu. One entry adds a device through DeviceDetailActivity as deviceType 0 with
 * "flag" set. The other starts smart Wi-Fi configuration tagged as coming from "cctv". A 101
 * result or RESULT_OK from either child closes this screen and hands the outcome on to the caller.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.smartconfig.SmartCaptureActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class WifiTypeActivity extends BaseActivity implements View.OnClickListener {

	private void initViews(){
		ImageView leftImage = (ImageView)findViewById(R.id.title_left_image);
		leftImage.setBackgroundResource(R.drawable.title_manage_back_btn);
		leftImage.setOnClickListener(this);
		ImageView rightImage = (ImageView)findViewById(R.id.title_right_image);
		// INVISIBLE rather than GONE, so the title bar keeps its layout space.
		rightImage.setVisibility(View.INVISIBLE);
		TextView titleCenter = (TextView)findViewById(R.id.title_center);
		titleCenter.setText(getResources().getString(R.string.dev_add_device));
	}
	
	private void openDeviceDetail(Intent intent){
		intent.putExtra("type", "add");
		intent.setClass(this, DeviceDetailActivity.class);
		// Request code 0 is not checked; only the result code matters below.
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}
	
	private void bindClickListeners(){
		findViewById(R.id.wifi_config).setOnClickListener(this);
		findViewById(R.id.add_device).setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 101 forwards the child's extras unchanged, so the caller's own 101 branch can pass
		// them further up.
		if (resultCode == 101) {
		      Intent intent = new Intent();
		      intent.putExtras(data);
		      setResult(101, intent);
		      finish();
		} else if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		final Intent intent = new Intent();
		switch(id){
		case R.id.title_left_image:
			// Closing without setResult gives the caller RESULT_CANCELED, so it stays open.
			finish();
			break;
		case R.id.add_device:
			intent.putExtra("deviceType", 0);
			// The "flag" extra is what sets this P2P add apart from the wired P2P entry, which
			// sends deviceType 0 without it.
			intent.putExtra("flag", true);
			openDeviceDetail(intent);
			break;
		case R.id.wifi_config:
			Intent smartIntent = new Intent(this, SmartCaptureActivity.class);
			smartIntent.putExtra("from", "cctv");
			// Request 1 is not singled out; results from the configuration screen are handled only
			// by their result code.
			startActivityForResult(smartIntent, 1);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_type_wifi_layout);
		initViews();
		bindClickListeners();
	}
}
