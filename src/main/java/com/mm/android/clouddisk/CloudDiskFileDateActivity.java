/*
 * Shows the recording dates under the channel path passed in the "channelPath" intent extra.
 * onCreate builds the list view, adapter, item-click and back listeners, and then initData starts
 * a FileDateLoadThread while the shared LoadingHelper shows progress. Results come back through
 * the FileDateHandler in uiHandler. A date is picked through FileDateItemClickListener.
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

public class CloudDiskFileDateActivity extends BaseActivity{
	
	private ListView dateListView;
	/**
	 * Package-visible so FileDateLoadThread and the adapter, which get this activity, can share
	 * it.
	 */
	List<FileDateInfo> dateList;
	FileDateAdapter dateAdapter;
	String selectedPath;
	LoadingHelper cloudManager;
	Handler uiHandler = new FileDateHandler(this);
	private View titleLeftView;
	private String channelPath;
	private Thread loadThread;
	
	private void initData(){
		channelPath = getIntent().getStringExtra("channelPath");
		cloudManager = LoadingHelper.getInstance();
		dateList = new ArrayList<FileDateInfo>();
		loadDates(channelPath);
		
	}

	/**
	 * Joins any earlier load thread first, so loads never overlap; the join blocks the caller
	 * until that thread finishes.
	 */
	private void loadDates(String channelPath) {
		joinLoadThread();
		cloudManager.showProgress(this, false);
		loadThread = new FileDateLoadThread(this, channelPath);
		loadThread.start();
	}

	private void initViews(){
		dateListView = (ListView) findViewById(R.id.cloud_file_date_list);
		dateAdapter = new FileDateAdapter(this, getApplicationContext());
		dateListView.setAdapter(dateAdapter);
		dateListView.setOnItemClickListener(new FileDateItemClickListener(this));
		titleLeftView = findViewById(R.id.file_date_left);
		titleLeftView.setOnClickListener(new FileDateFinishListener(this));
	}
	
	/**
	 * On interruption the old thread reference is left in place and the stack trace is printed.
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
		setContentView(R.layout.cloud_file_date);
		initViews();
		// Views are created before initData, so the adapter is ready when the load thread starts.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
