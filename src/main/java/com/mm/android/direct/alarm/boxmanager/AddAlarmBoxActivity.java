/*
 * Screen for choosing how to add an alarm box: a detail form for P2P entry, a QR scanner, device
 * initialization, smart config or soft AP config. onCreate inflates the layout, wires the title
 * bar and four option views to onClick, then shows a non-cancelable tip dialog. Screens started
 * for a result report back through onActivityResult, which closes this screen on success or opens
 * the alarm screen for a returned device.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.alarm.AlarmActivity;
import com.mm.android.direct.cctv.devicemanager.CaptureActivity;
import com.mm.android.direct.commonmodule.deviceinit.SelectDevTypeActivity;
import com.mm.android.direct.commonmodule.devicesoftap.DeviceSoftAPActivity;
import com.mm.android.direct.commonmodule.smartconfig.SmartCaptureActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class AddAlarmBoxActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_box_add_new);
		initViews();
	}

	private void initViews() {
		initTitleBar();
		findViewById(R.id.alarmbox_type_init).setOnClickListener(this);
		findViewById(R.id.alarmbox_type_p2p).setOnClickListener(this);
		findViewById(R.id.alarmbox_type_smart_config).setOnClickListener(this);
		findViewById(R.id.alarmbox_type_soft_ap_config).setOnClickListener(
				this);
		showTipDialog();
	}

	/**
	 * Type 0 is what the P2P option passes; action 1 goes along with it, and request code 8 gets
	 * no branch of its own, so only the shared result-code checks apply.
	 */
	private void openAlarmBoxDetail(int type) {
		Intent it = new Intent(this, AlarmBoxDetailActivity.class);
		it.putExtra("type", type);
		it.putExtra("action", 1);

		startActivityForResult(it, 8);
	}

	private void initTitleBar() {
		ImageView leftImage = (ImageView) findViewById(R.id.title_left_image);
		leftImage.setBackgroundResource(R.drawable.title_manage_back_btn);
		leftImage.setOnClickListener(this);

		ImageView rightImage = (ImageView) findViewById(R.id.title_right_image);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setBackgroundResource(R.drawable.devicemanager_scanning_selector);
		rightImage.setOnClickListener(this);

		TextView mTitleTextView = (TextView) findViewById(R.id.title_center);
		mTitleTextView.setText(R.string.dev_add_device);
	}

	/**
	 * setCancelable(false) means back cannot dismiss the tip; only the confirm button and its
	 * listener close it.
	 */
	private void showTipDialog() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.add_devices_tips)
				.setNegativeButton(R.string.common_confirm,
						new AddAlarmBoxDismissListener(this))
				.setCancelable(false).show();
	}

	/**
	 * Request code 121 matches the scanner-specific branch in onActivityResult.
	 */
	private void openScanner() {
		Intent it = new Intent();
		it.setClass(this, CaptureActivity.class);
		it.putExtra("scanModuleType", 2);
		it.putExtra("type", "deviceScan");
		startActivityForResult(it, 121);
	}

	/**
	 * Started without a result request, so the soft AP flow's outcome never reaches
	 * onActivityResult.
	 */
	private void openSoftApConfig() {
		Intent it = new Intent();
		it.putExtra("module", "ALARM");
		it.setClass(this, DeviceSoftAPActivity.class);
		startActivity(it);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 121 && resultCode == RESULT_OK) {
			setResult(resultCode);
			finish();
		}
		// Any request returning RESULT_OK, including the scanner, detail form and smart config,
		// passes OK to the caller and closes this screen.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}

		// Result 101 opens the alarm screen for the returned deviceId, or -1 when that extra is
		// absent, sent as box_id.
		if (resultCode == 101) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putInt("box_id", data.getIntExtra("deviceId", -1));
			intent.putExtras(bundle);
			intent.setClass(this, AlarmActivity.class);
			startActivity(intent);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_image:
			finish();
			break;
		case R.id.title_right_image:
			openScanner();
			break;
		case R.id.alarmbox_type_p2p:
			openAlarmBoxDetail(0);
			break;
		case R.id.alarmbox_type_init:
		    // Started without a result request, unlike the P2P and smart config options.
		    startActivity(new Intent(this,SelectDevTypeActivity.class).putExtra("fromAlarmBox", true));
			break;
		case R.id.alarmbox_type_smart_config:
			Intent intent = new Intent(this, SmartCaptureActivity.class);
			intent.putExtra("from", "alarm");
			startActivityForResult(intent, 21);
			break;
		case R.id.alarmbox_type_soft_ap_config:
			openSoftApConfig();
			break;
		default:
			break;
		}
	}

	/**
	 * Only delegates to the base class; nothing is refreshed here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
