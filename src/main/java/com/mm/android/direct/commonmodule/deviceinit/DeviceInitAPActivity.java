/*
 * Hosts the soft-AP initialisation flow, swapping a guide fragment and a Wi-Fi step fragment into
 * one container. Each fragment reports itself through setCurrentFragment so back handling knows
 * the current step. startSearch drives a one-second loop on searchHandler through run(),
 * restarting the NetSDK device search every five seconds for up to a minute. invoke receives found
 * devices and matches them against the serial in the intent extra "result", and outcomes are
 * posted to searchHandler as messages 1, 2 and 3. stopSearch cancels both the loop and the SDK
 * search.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragmentActivity;
import com.mm.c.codec.DeviceJsonCodec;

public class DeviceInitAPActivity extends BaseFragmentActivity implements CB_fSearchDevicesCB, Runnable {

	private BaseFragment currentFragment;

	/**
	 * Zero means no SDK search is active. Both run and stopSearch check it before stopping a
	 * search.
	 */
	private long searchHandle = 0L;
	private int elapsedSeconds;
	/**
	 * Set on the first matching device, so every later callback is ignored until startSearch
	 * clears it.
	 */
	private boolean found;
	private Handler searchHandler = new DeviceInitApHandler(this);
	private AlertDialog.Builder exitDialogBuilder;
	DEVICE_NET_INFO_EX deviceInfo;

	private void initExitDialog() {
		exitDialogBuilder = new AlertDialog.Builder(this);
		exitDialogBuilder.setMessage(R.string.device_soft_ap_exit_tips);
		exitDialogBuilder.setCancelable(false);
		exitDialogBuilder.setPositiveButton(R.string.common_confirm, new FinishDialogListener(this));
		exitDialogBuilder.setNegativeButton(R.string.common_cancel, new DismissDialogListener(this));
	}

	/**
	 * commitAllowingStateLoss lets the swap go ahead even after the activity state is saved, but
	 * the change is lost if the activity is later restored from that state.
	 */
	private void switchFragment(BaseFragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.device_init_ap_content, fragment);
		transaction.commitAllowingStateLoss();
	}

	private String getExpectedSerial() {
		String expected = getIntent().getStringExtra("result");
		return expected;
	}

	public void startSearch() {
		showProgress(getResources().getString(R.string.device_init_searching), false);
		elapsedSeconds = 0;
		found = false;
		searchHandler.post(this);
	}

	/**
	 * Resetting the handle to 0 after stopping makes a second call skip the SDK stop.
	 */
	final void stopSearch() {
		dismissProgress();
		searchHandler.removeCallbacks(this);
		if (searchHandle != 0L) {
			INetSDK.StopSearchDevices(searchHandle);
			searchHandle = 0L;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100 ending with 40004 is handled here: the same code is passed up to this
		// activity's own caller and the flow closes.
		if(requestCode==100
				&&resultCode== 40004){
			setResult(40004);
			finish();
		}
	}

	public void setCurrentFragment(BaseFragment fragment) {
		this.currentFragment = fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_init_ap);
		initExitDialog();
		switchFragment(new DeviceInitAPStep1GuideFragment());

	}

	@Override
	public void onBackPressed() {
		if (currentFragment instanceof DeviceInitAPStep1GuideFragment) {
			//退出配置流程
			finish();
		} else if (currentFragment instanceof DeviceinitAPStep2SetWifiFragment) {
			switchFragment(new DeviceInitAPStep1GuideFragment());
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void run() {
		// 每五秒查询一次，总共一分钟
		boolean searchSingleTime = (elapsedSeconds % 5) == 0;
		// At elapsedSeconds 0, 5, ..., 60 the previous search is stopped and a new one started, so
		// 13 searches are launched in total.
		if (searchSingleTime) {
			if (searchHandle != 0L) {
				INetSDK.StopSearchDevices(searchHandle);
				searchHandle = 0;
			}
			searchHandle = INetSDK.StartSearchDevices(this);
		}
		// At 60 the loop sends message 2 and does not reschedule. Below 60 the counter grows and
		// run is posted again one second later.
		if (elapsedSeconds == 60) {
			searchHandler.obtainMessage(2).sendToTarget();
		} else {
			elapsedSeconds += 1;
			searchHandler.postDelayed(this, 1000);
		}
	}

	@Override
	public void invoke(DEVICE_NET_INFO_EX device_NET_INFO_EX) {
		if (!found) {
			String serialNo = DeviceJsonCodec.bytesToCString(device_NET_INFO_EX.szSerialNo);
			String expected = getExpectedSerial();
			// The device serial is upper-cased before comparison, so the expected extra must
			// already be upper case to match.
			if (expected.equals(serialNo.toUpperCase())) {
				found = true;
				// Only the last entry of the byInitStatus bit array picks the branch. A 1 stores
				// deviceInfo and sends message 1; anything else sends message 3 with that bit as
				// its obj.
				byte[] bits = CommonUtil.byteToBits(device_NET_INFO_EX.byInitStatus);
				boolean isSurport = bits[bits.length - 1] == 1;
				if (!isSurport) {
					Message message =  searchHandler.obtainMessage(3,bits[bits.length-1]);
					searchHandler.sendMessage(message);
				} else {
					deviceInfo = device_NET_INFO_EX;
					searchHandler.obtainMessage(1).sendToTarget();
				}
			}
		}
	}
}
