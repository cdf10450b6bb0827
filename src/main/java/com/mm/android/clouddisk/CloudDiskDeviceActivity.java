/*
 * Shows the list of devices for the cloud type passed in the "type" intent extra. onCreate builds
 * the views first (adapter, item-click and back listeners), then initData prepares an empty device
 * list and starts a DeviceLoadThread behind the shared LoadingHelper progress indicator. Results
 * flow back through the DeviceHandler held in uiHandler, and onDestroy dismisses the progress
 * indicator.
 */
package com.mm.android.clouddisk;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CloudDiskDeviceActivity extends BaseActivity {
	
	private ListView deviceListView;
	/**
	 * Package-visible so the helper classes that receive this activity can fill and read the list.
	 */
	List<DeviceInfo> deviceList;
	DeviceAdapter deviceAdapter;
	String selectedPath;
	String type;
	LoadingHelper cloudManager;
	Handler uiHandler = new DeviceHandler(this);
	private View titleLeftView;
	private Thread loadThread;

	private void initData(){
		type = getIntent().getStringExtra("type");
		cloudManager = LoadingHelper.getInstance();
		deviceList = new ArrayList<DeviceInfo>();
		loadDevices();
	}

	private void initViews(){
		deviceListView = (ListView) findViewById(R.id.cloud_device_list);
		deviceAdapter = new DeviceAdapter(this, getApplicationContext());
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
		titleLeftView = findViewById(R.id.device_title_left);
		titleLeftView.setOnClickListener(new DeviceFinishListener(this));
	}
	
	/**
	 * Joins any earlier load thread before showing progress and starting a new one, so only one
	 * load from this activity runs at a time.
	 */
	private void loadDevices() {
		joinLoadThread();
		cloudManager.showProgress(this, false);
		loadThread = new DeviceLoadThread(this);
		loadThread.start();
	}

	/**
	 * Blocks until the earlier thread ends; the reference is cleared only when the join completes
	 * without interruption.
	 */
	private void joinLoadThread(){
		if(loadThread != null){
			try {
				loadThread.join();
				loadThread = null;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_disk_device);
		// initViews runs before initData, so the adapter exists before the load thread starts.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Dismisses the shared progress indicator in case loading is still under way when the
		// activity ends.
		cloudManager.dismissProgress();
		super.onDestroy();
	}

}
