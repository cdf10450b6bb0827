/*
 * Shows the channels under the device path that arrives in the "devicePath" intent extra. onCreate
 * sets the layout and calls initData, which reads the extras, prepares an empty channel list,
 * takes the shared LoadingHelper and starts a ChannelLoadThread behind a progress indicator.
 * initViews then attaches the adapter, the item-click listener and the back listener. onDestroy
 * dismisses the progress indicator.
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

public class CloudDiskChannelActivity extends BaseActivity{
	
	private ListView channelListView;
	/**
	 * Package-visible so the helper classes in this package that receive this activity can read
	 * it.
	 */
	List<ChannelInfo> channelList;
	ChannelAdapter channelAdapter;
	String selectedPath;
	String type;
	LoadingHelper cloudManager;
	Handler uiHandler = new ChannelHandler(this);
	private View titleLeftView;
	private String devicePath;
	private Thread loadThread;
	
	private void initData(){
		devicePath = getIntent().getStringExtra("devicePath");
		type = getIntent().getStringExtra("type");
		channelList = new ArrayList<ChannelInfo>();
		cloudManager = LoadingHelper.getInstance();
		loadChannels(devicePath);
	}

	/**
	 * Any earlier load thread is joined first, so at most one ChannelLoadThread from this activity
	 * runs at a time. The join blocks the calling thread until that earlier load finishes.
	 */
	private void loadChannels(String devicePath) {
		joinLoadThread();
		cloudManager.showProgress(this, false);
		loadThread = new ChannelLoadThread(this,devicePath);
		loadThread.start();
	}
	
	private void initViews(){
		channelListView = (ListView) findViewById(R.id.cloud_channel_list);
		channelAdapter = new ChannelAdapter(this, getApplicationContext());
		channelListView.setAdapter(channelAdapter);
		channelListView.setOnItemClickListener(new ChannelItemClickListener(this));
		titleLeftView = findViewById(R.id.channel_title_left);
		titleLeftView.setOnClickListener(new ChannelFinishListener(this));
	}
	
	/**
	 * The field is cleared only after a successful join; if the join is interrupted, the old
	 * reference is kept.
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
		setContentView(R.layout.cloud_disk_channel);
		// initData runs before initViews, so the load thread is already started when the adapter
		// is created.
		initData();
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		// Dismissed here so a progress indicator from an unfinished load does not outlive the
		// activity.
		cloudManager.dismissProgress();
		super.onDestroy();
	}
	
}
