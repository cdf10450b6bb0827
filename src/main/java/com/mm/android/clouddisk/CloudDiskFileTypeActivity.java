/*
 * Shows the file types under the date path passed in the "datePath" intent extra. onCreate first
 * wires the list view, adapter, item-click and back listeners, then initData starts a
 * FileTypeLoadThread while the shared LoadingHelper shows progress. The thread and the
 * FileTypeHandler in uiHandler work on this activity's package-visible fields.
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

public class CloudDiskFileTypeActivity extends BaseActivity{
	
	private ListView typeListView;
	/**
	 * Package-visible list that the load thread and the adapter share through this activity.
	 */
	List<FileTypeItem> typeList;
	FileTypeAdapter typeAdapter;
	String selectedPath;
	LoadingHelper cloudManager;
	Handler uiHandler = new FileTypeHandler(this);
	private View titleLeftView;
	private String datePath;
	private Thread loadThread;
	
	private void initData(){
		datePath = getIntent().getStringExtra("datePath");
		cloudManager = LoadingHelper.getInstance();
		typeList = new ArrayList<FileTypeItem>();
		loadTypes(datePath);
		
	}

	/**
	 * Joins the previous load thread before a new one starts, so at most one type load runs at
	 * once; the caller blocks until it ends.
	 */
	private void loadTypes(String datePath) {
		joinLoadThread();
		cloudManager.showProgress(this, false);
		loadThread = new FileTypeLoadThread(this,datePath);
		loadThread.start();
	}

	private void initViews(){
		typeListView = (ListView) findViewById(R.id.cloud_file_type_list);
		typeAdapter = new FileTypeAdapter(this, getApplicationContext());
		typeListView.setAdapter(typeAdapter);
		typeListView.setOnItemClickListener(new FileTypeItemClickListener(this));
		titleLeftView = findViewById(R.id.file_type_left);
		titleLeftView.setOnClickListener(new FileTypeFinishListener(this));
	}
	
	/**
	 * The reference is cleared only after the join returns normally.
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
		setContentView(R.layout.cloud_file_type);
		initViews();
		// initData runs after initViews, so typeAdapter already exists when loading begins.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
