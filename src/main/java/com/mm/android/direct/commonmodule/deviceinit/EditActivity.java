/*
 * Finds a device on the local network whose serial number matches the one entered. run()
 * reschedules itself every second through handler and restarts the NetSDK search every fifth tick
 * until elapsedSeconds reaches 60, while invoke receives each device the search reports. The first
 * match goes to handler as message 1 with netInfo stored, or as message 3 when its init status bit
 * is not 1; the timeout is message 2. stopSearch ends both the timer and the SDK search.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.c.codec.DeviceJsonCodec;

public class EditActivity extends BaseActivity implements CB_fSearchDevicesCB,
		Runnable {
	private long searchHandle = 0;
	DEVICE_NET_INFO_EX netInfo;
	private EditText snInput;
	Handler handler = new SearchResultHandler(this);
	boolean deviceFound;
	int elapsedSeconds;

	/**
	 * Upper-cased so the match in invoke ignores letter case on both sides.
	 */
	final String getInputSn() {
		return snInput.getText().toString().toUpperCase();
	}

	/**
	 * Removing callbacks stops the run() timer, and resetting searchHandle to 0 makes a later call
	 * skip StopSearchDevices.
	 */
	final void stopSearch() {
		dismissProgress();
		handler.removeCallbacks(this);
		if (searchHandle != 0) {
			INetSDK.StopSearchDevices(searchHandle);
			searchHandle = 0;
		}
	}

	@Override
	public void invoke(DEVICE_NET_INFO_EX deviceNetInfo) {
		Log.i("info", "mm=" + new String(deviceNetInfo.szMac).trim());
		// Once deviceFound is set, later reports are ignored, even when the same device answers a
		// restarted search.
		if (!deviceFound) {
			String sn = DeviceJsonCodec
					.bytesToCString(deviceNetInfo.szSerialNo);
			if (getInputSn().equals(sn.toUpperCase())) {
				// Handle only the first matching device
				deviceFound = true;

				byte[] status = CommonUtil.byteToBits(deviceNetInfo.byInitStatus);
				// Only the last element of the bit array decides: any value other than 1 is sent
				// as message 3 with that value as obj, and netInfo is left unset.
				if (status[status.length - 1] != 1) {
					Message msg = handler.obtainMessage(
							3,
							Byte.valueOf(status[status.length - 1]));
					handler.sendMessage(msg);
				} else {
					this.netInfo = deviceNetInfo;// keep the found device info

					handler.obtainMessage(
							1)
							.sendToTarget();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child started with request 100 that returns 40004 makes this screen return 40004 too
		// and close, passing the result up the chain.
		if (requestCode == 100
				&& resultCode == 40004) {
			setResult(40004);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_init_sn_edit);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		TextView title = (TextView) findViewById(R.id.title_center);
		ImageView left = (ImageView) findViewById(R.id.title_left_image);
		title.setText(getResources().getString(R.string.device_sn));
		left.setBackgroundResource(R.drawable.title_manage_back_btn);
		left.setOnClickListener(new EditFinishClickListener(this));
		
		TextView next = (TextView) findViewById(R.id.enter_code_next);
		boolean fromAlarmbox = getIntent().getExtras().getBoolean("isAP");
		if (fromAlarmbox) {
			findViewById(R.id.device_init_tag).setVisibility(View.INVISIBLE);
		}
		next.setOnClickListener(new SnNextClickListener(this, fromAlarmbox));
		snInput = (EditText) findViewById(R.id.enter_code);

		String sn = getIntent().getExtras().getString("result");
		// A passed serial of 1 to 30 chars is shown and locked; a missing, empty or longer one
		// leaves the field blank and editable.
		if (sn != null && sn.length() > 0 && sn.length() <= 30) {
			snInput.setText(sn);
			snInput.setSelection(sn.length());
			snInput.setEnabled(false);
		}
	}

	@Override
	public void run() {
		// With elapsedSeconds counting from 0, the search restarts at ticks 0, 5, 10 and so on up
		// to 60, each time stopping the previous one first.
		if (elapsedSeconds % 5 == 0) {
			if (searchHandle != 0) {
				INetSDK.StopSearchDevices(searchHandle);
				searchHandle = 0;
			}
			searchHandle = INetSDK.StartSearchDevices(this);
		}

		// At 60 the timeout message 2 is sent instead of rescheduling, so about sixty one-second
		// ticks pass in all.
		if (elapsedSeconds == 60) {// 60s, stop loading
			handler.obtainMessage(2)
					.sendToTarget();
		} else {
			elapsedSeconds++;
			handler.postDelayed(this, 1000);
		}
	}

}
