/*
 * Searches the local network for devices through the SDK's callback search and lets the user pick
 * one found device to add by IP or P2P. The search runs on a timer: startSearch posts this
 * Runnable to the handler, and run reposts itself once per second, restarting the SDK search every
 * fifth tick. After the tenth tick it sends message 2 to the handler. Results arrive through
 * invoke and collect in devicesBySerial, while the list shows onlineDevices. Picking a row enables
 * the add button, and a 101 result from the detail screen is passed back to this screen's caller.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.mm.android.direct.commonmodule.widget.PullToRefreshListView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.c.codec.DeviceJsonCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DeviceOnlineActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, CB_fSearchDevicesCB, Runnable {

	private PullToRefreshListView deviceListView;
	View searchOkLayout, searchErrorLayout;
	private View addDeviceTypeLayout;
	private TextView addDeviceButton;
	DeviceOnlineAdapter onlineAdapter;
	List<DeviceCredentials> onlineDevices = new ArrayList();

	/**
	 * Keyed by serial number, or by IP when a result has an empty serial, so repeated reports of
	 * one device overwrite one entry.
	 */
	HashMap<String, DEVICE_NET_INFO_EX> devicesBySerial = new HashMap();
	private Handler handler = new DeviceOnlineHandler(this);
	/**
	 * Zero means no SDK search is running, and stopSearch and run test for it before stopping.
	 */
	private long searchHandle = 0L;
	/**
	 * Counts one-second steps of run, from 0 up to 10.
	 */
	private int searchTick = 0;

	private void initViews() {
		this.deviceListView = (PullToRefreshListView) findViewById(R.id.device_listview);
		this.searchOkLayout = findViewById(R.id.search_ok_layout);
		this.searchErrorLayout = findViewById(R.id.search_error_layout);
		this.addDeviceTypeLayout = findViewById(R.id.add_device_type_layout);
		this.addDeviceButton = (TextView) findViewById(R.id.add_device);
		this.addDeviceButton.setOnClickListener(this);

		findViewById(R.id.search_refresh_btn).setOnClickListener(this);
		findViewById(R.id.type_p2p).setOnClickListener(this);
		findViewById(R.id.type_ip).setOnClickListener(this);
		this.onlineAdapter = new DeviceOnlineAdapter(this, onlineDevices);
		deviceListView.setAdapter(onlineAdapter);
		deviceListView.setOnItemClickListener(this);
		// Starts disabled because nothing is selected yet; onItemClick updates this state.
		addDeviceButton.setEnabled(false);
		addDeviceButton.setAlpha(0.5F);
	}

	private void startDeviceDetail(Intent intent) {
		intent.putExtra("type", "add");
		intent.setClass(this, DeviceDetailActivity.class);
		// Request code 0; onActivityResult only checks the result code.
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	private void initTitleBar() {
		ImageView backImageView = (ImageView) findViewById(R.id.title_left_image);
		backImageView.setBackgroundResource(R.drawable.title_manage_back_btn);
		
		backImageView.setOnClickListener(this);
		((ImageView) findViewById(R.id.title_right_image)).setVisibility(4);
		((TextView) findViewById(R.id.title_center)).setText(R.string.dev_device_card_title);
	}

	private void finishWithBack() {
		setResult(0);
		finish();
		overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
	}

	private void startSearch() {
		showProgress(R.string.device_init_searching, false);
		// Visibility 8 is GONE.
		searchOkLayout.setVisibility(8);
		searchErrorLayout.setVisibility(8);
		this.handler.post(this);
	}

	final void stopSearch() {
		dismissProgress();
		// Resetting the tick makes the next startSearch begin again at tick 0 with a fresh SDK
		// search.
		searchTick = 0;
		// Cancels any pending run so the timer cannot restart the SDK search after this.
		handler.removeCallbacks(this);
		if (searchHandle != 0L) {
			INetSDK.StopSearchDevices(searchHandle);
			searchHandle = 0L;
		}
	}

	@Override
	public void invoke(DEVICE_NET_INFO_EX widget) {
		String serial = DeviceJsonCodec.bytesToCString(widget.szSerialNo);
		String ip = DeviceJsonCodec.bytesToCString(widget.szIP);
		Log.i("info", (new StringBuilder()).append(serial).append(",").append(ip).toString());
		if (StringUtils.isNotEmpty(serial)) {
			// A device already seen is replaced only when the new IP has exactly four
			// dot-separated parts, so a later report without a usable IP keeps the earlier entry.
			if (devicesBySerial.containsKey(serial)) {
				if (StringUtils.isNotEmpty(ip) && ip.split("\\.").length == 4) {
					devicesBySerial.put(serial, widget);
				}
			} else {
				devicesBySerial.put(serial, widget);
			}
		} else if (StringUtils.isNotEmpty(ip) && ip.split("\\.").length == 4) {
			devicesBySerial.put(ip, widget);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Result 101 from the detail screen is forwarded with its data, and this screen closes
		// too.
		if (resultCode == 101) {
			setResult(101, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.add_device:
			// The type layout opens only with a selection, which keeps the type_ip and type_p2p
			// lookups below within the list.
			if (onlineAdapter.getSelectedPosition() != -1) {
				searchErrorLayout.setVisibility(8);
				searchOkLayout.setVisibility(8);
				addDeviceTypeLayout.setVisibility(0);
			}
			break;

		case R.id.title_left_image:
			// Visibility 0 is VISIBLE; while the type layout shows, back returns to the result
			// view instead of closing.
			if (addDeviceTypeLayout.getVisibility() == 0) {
				searchErrorLayout.setVisibility(8);
				searchOkLayout.setVisibility(0);
				addDeviceTypeLayout.setVisibility(8);
			} else {
				finishWithBack();
			}
			break;

		case R.id.type_ip:
			DeviceCredentials credentials2 = onlineDevices.get(onlineAdapter
					.getSelectedPosition());
			if (StringUtils.isEmpty(credentials2.getDeviceId())) {
				showToast(R.string.online_search_p2p);
				return;
			}
			intent = new Intent();
			intent.putExtra("deviceType", 3);
			intent.putExtra("flag", true);
			intent.putExtra("deviceName", credentials2.getDeviceId());
			startDeviceDetail(intent);
			break;

		case R.id.type_p2p:
			DeviceCredentials credentials = onlineDevices.get(onlineAdapter
					.getSelectedPosition());
			if (StringUtils.isEmpty(credentials.getPassword())) {
				showToast(R.string.online_search_ip);
				return;
			}
			intent = new Intent();
			intent.putExtra("deviceType", 0);
			intent.putExtra("flag", true);
			intent.putExtra("deviceName", credentials.getPassword());
			startDeviceDetail(intent);
			break;

		case R.id.search_refresh_btn:
			startSearch();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_online_layout);
		initTitleBar();
		initViews();
		startSearch();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
		// The list position is shifted down by one, so row 1 maps to adapter index 0.
		onlineAdapter.toggleSelection(position - 1);
		if (onlineAdapter.getSelectedPosition() == -1) {
			addDeviceButton.setEnabled(false);
			addDeviceButton.setAlpha(0.5F);
		} else {
			addDeviceButton.setEnabled(true);
			addDeviceButton.setAlpha(1.0F);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dismiss = true;
		// Key code 4 is the back key, handled like the title back button.
		if (keyCode == 4
				&& addDeviceTypeLayout.getVisibility() == 0) {
			searchErrorLayout.setVisibility(8);
			searchOkLayout.setVisibility(0);
			addDeviceTypeLayout.setVisibility(8);
		} else {
			dismiss = super.onKeyDown(keyCode, event);
		}
		return dismiss;
	}

	// Restarts the device search every 5 ticks and reports completion after 10 ticks
	@Override
	public void run() {
		// Trace: tick 0 starts a search, tick 5 stops and restarts it, tick 10 restarts it again
		// and then sends message 2. That is about ten seconds after startSearch, and the last
		// search is left running for stopSearch to end.
		if (searchTick % 5 == 0) {
			if (searchHandle != 0L) {
				INetSDK.StopSearchDevices(searchHandle);
				searchHandle = 0L;
			}
			searchHandle = INetSDK.StartSearchDevices(this);
		}
		if (searchTick == 10) {
			handler.obtainMessage(2).sendToTarget();
			return;
		} else {
			searchTick++;
			handler.postDelayed(this, 1000L);
			return;
		}
	}

}
