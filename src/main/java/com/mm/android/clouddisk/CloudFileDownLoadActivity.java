/*
 * Lists the files under a type path and downloads the selected ones while a percentage progress
 * dialog is shown. loadFiles and reloadFiles share the single downloadThread field. Each joins the
 * previous thread, shows progress, and starts either DownloadListThread or DownloadSelectedThread.
 * cancelDownload clears the downloading flag and asks CloudClient to stop the transfer named by
 * downloadFilePath. hasFreeSpace reports whether external storage has more than 10 MiB free.
 */
package com.mm.android.clouddisk;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.widget.PullToRefreshListView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CloudFileDownLoadActivity extends BaseActivity{
	
	PullToRefreshListView fileListView;
	String filePath;
	LoadingHelper cloudManager;
	Thread downloadThread;
	Handler uiHandler = new DownloadHandler(this);
	private View titleLeftView;
	View titleRightView;
	DownloadFileAdapter fileAdapter;
	private View downloadView;
	AlertDialog progressDialog2;
	List<CloudFileItem> fileList = new ArrayList<CloudFileItem>();
	/**
	 * Cleared by cancelDownload so other code holding this activity can see that the user
	 * cancelled.
	 */
	Boolean downloading = true;
	long downloadedBytes = 0;
	long totalBytes = 0;
	private ProgressBar progressBar;
	/**
	 * Percentage from 0 to 100, matching the progress bar's maximum set in showProgressDialog; it
	 * is reset to 0 after each successful join.
	 */
	int progress = 0;
	private View progressView;
	TextView progressValue;
	private View cancelView;
	String downloadFilePath;
	String typePath;
	
	/**
	 * The list thread starts only after any earlier download thread has finished, so the two
	 * thread kinds never run at the same time.
	 */
	private void loadFiles(String typePath) {
		joinLoadThread();
		cloudManager.showProgress(this, false);
		downloadThread = new DownloadListThread(this);
		downloadThread.start();
	}
	
	/**
	 * Free bytes are available blocks multiplied by the block size, computed as longs. With
	 * 4096-byte blocks, more than 2560 free blocks (10,485,760 bytes) are needed to return true.
	 */
	public static boolean hasFreeSpace() {
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		@SuppressWarnings("deprecation")
		long blockSize = sf.getBlockSize();
		@SuppressWarnings("deprecation")
		long blocks = sf.getAvailableBlocks();
		return blocks * blockSize > 10 * 1024 * 1024;
	}
	
	private void initData(){
		typePath = getIntent().getStringExtra("typePath");
		cloudManager = LoadingHelper.getInstance();
		fileList = new ArrayList<CloudFileItem>();
		// initData runs before initViews in onCreate, so this load starts before fileAdapter
		// exists.
		loadFiles(typePath);
	}

	private void initViews(){
		fileListView = (PullToRefreshListView) findViewById(R.id.cloud_device_file_download_list);
		fileAdapter = new DownloadFileAdapter(this, getApplicationContext());
		fileListView.setAdapter(fileAdapter);
		titleLeftView = findViewById(R.id.device_file_download_left);
		titleLeftView.setOnClickListener(new DownloadFinishListener(this));
		titleRightView = findViewById(R.id.device_file_download_title_right);
		titleRightView.setOnClickListener(new SelectAllListener(this));
		downloadView = findViewById(R.id.file_download);
		downloadView.setOnClickListener(new SnapshotClickListener(this));
	}

	/**
	 * Same join-then-start sequence as loadFiles, but it runs DownloadSelectedThread for the files
	 * the user selected.
	 */
	final void reloadFiles() {
		joinLoadThread();
		cloudManager.showProgress(this, false);
		downloadThread = new DownloadSelectedThread(this);
		downloadThread.start();
	}
	
	/**
	 * The flag is cleared before the native stop is called. If the token has expired,
	 * stopFileDownload only posts the offline task and returns false, and that result is not used
	 * here.
	 */
	final void cancelDownload() {
		downloading = false;
		CloudClient.stopFileDownload(uiHandler,downloadFilePath);
		
	}

	/**
	 * Blocks the caller until the running thread ends; progress resets only when the join
	 * completes without interruption.
	 */
	final void joinLoadThread(){
		if(downloadThread != null){
			try {
				downloadThread.join();
				downloadThread = null;
				progress = 0;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	final void showProgressDialog(){
		// The dialog cannot be dismissed by cancelling it; the cancel view in its layout calls
		// CancelClickListener instead.
		progressDialog2 = new AlertDialog.Builder(this).setCancelable(false).create();
		progressDialog2.show();
		progressView = View.inflate(this, R.layout.cloud_disk_progress, null);
		progressValue = (TextView) progressView.findViewById(R.id.progress_value);
		progressValue.setText("0%");
		cancelView = progressView.findViewById(R.id.cancle_download);
		cancelView.setOnClickListener(new CancelClickListener(this));
		progressBar = (ProgressBar) progressView.findViewById(R.id.download_progressbar);
		progressBar.setProgress(0);
		// A maximum of 100 lets the progress field be set directly as a percentage, matching the
		// "0%" label.
		progressBar.setMax(100);
		progressDialog2.setContentView(progressView);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_disk_file_download);
		initData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
