/*
 * Wired device sub-menu. Four entries open DeviceDetailActivity in add mode, with deviceType 0 for
 * P2P, 1 for quick DDNS, 2 for the entry governed by online push, and 3 for IP. These are the same
 * codes the parent type screen sends. Result handling matches the Wi-Fi sub-menu: 101 forwards the
 * child's extras, and RESULT_OK passes on only the code. Both close this screen, so the parent's
 * onActivityResult sees the outcome.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.AppConfig2;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class WiredTypeActivity extends BaseActivity implements View.OnClickListener {

	private void initViews(){
		ImageView leftImage = (ImageView)findViewById(R.id.title_left_image);
		leftImage.setBackgroundResource(R.drawable.title_manage_back_btn);
		leftImage.setOnClickListener(this);
		ImageView rightImage = (ImageView)findViewById(R.id.title_right_image);
		// INVISIBLE keeps the title bar's spacing while hiding the unused right button.
		rightImage.setVisibility(View.INVISIBLE);
		TextView titleCenter = (TextView)findViewById(R.id.title_center);
		titleCenter.setText(getResources().getString(R.string.dev_add_device));
	}
	
	private void openDeviceDetail(Intent intent){
		intent.putExtra("type", "add");
		intent.setClass(this, DeviceDetailActivity.class);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}
	
	private void bindClickListeners(){
		findViewById(R.id.device_type_p2p).setOnClickListener(this);
		findViewById(R.id.device_type_quick_ddns).setOnClickListener(this);
		View dahuaDdns = findViewById(R.id.device_type_dahua_ddns);
		dahuaDdns.setOnClickListener(this);
		String onlinePush = AppConfig2.getInstance().getOnlinePush();
		// Visibility is set in both branches, so the result never relies on the layout default.
		// The listener stays attached even when the entry is hidden.
		if (onlinePush.equals("true")) {
			dahuaDdns.setVisibility(View.GONE);
		} else {
			dahuaDdns.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.device_type_ip).setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A 101 result carries the child's extras up one level and closes this screen.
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
			// Finishing without a result gives the parent RESULT_CANCELED.
			finish();
			break;
		case R.id.device_type_p2p:
			// No "flag" extra is sent here, unlike the Wi-Fi P2P entry.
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
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_type_wired_layout);
		initViews();
		bindClickListeners();
	}

}
