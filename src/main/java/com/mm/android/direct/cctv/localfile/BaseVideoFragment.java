/*
 * Shows recorded video thumbnails from external storage in a grid, with an edit mode for selecting
 * items to share, delete or export to MP4. Subclasses supply the storage subfolder, the bottom
 * menu view and title, and react to edit-mode, select-all and action-enabled changes. onCreate
 * builds the folder paths and scans them, onCreateView builds the grid and popup menu once, and
 * onResume rescans and refreshes the grid. filePaths, selectedPaths and editMode are shared with
 * VideoAdapter and the listener classes. startMp4Export runs run() on a worker thread, whose
 * progress reaches the UI through onProgressUpdate, while onDestroyView stops the export.
 */
package com.mm.android.direct.cctv.localfile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.Component.ConvertInterface;
import com.mm.android.direct.cctv.playback2.ProgressListener;
import com.mm.android.direct.door.DoorActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.android.direct.gdmssphone.MessageKeyHandler;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public abstract class BaseVideoFragment extends BaseFragment implements
		ProgressListener, MessageKeyHandler, Runnable {
	private final String storageRoot = Environment
			.getExternalStorageDirectory().getPath();
	Activity activity;
	private boolean isPortrait;
	private View rootView;
	private TextView savePathText;
	VideoAdapter adapter;
	GridView videoGrid;
	TextView emptyView;
	private View cloudDiskLayout;
	int thumbnailWidth;
	int columnWidth;
	protected PopupWindow menuPopup;
	/**
	 * Default paths without a subfolder; onCreate rebuilds all three with getSnapshotSubdir()
	 * before the first scan.
	 */
	private String videoDir = storageRoot + "/snapshot/" + "video/";
	private String mp4Dir = storageRoot + "/snapshot/" + "mp4/";
	String thumbDir = storageRoot + "/snapshot/" + ".thumb/";
	/**
	 * Keys are file names with the folder and extension removed, each added with the value -10 by
	 * scanFiles.
	 */
	HashMap<String, Integer> fileNameMap = new HashMap<String, Integer>();
	ArrayList<String> filePaths = new ArrayList<String>();
	ArrayList<String> selectedPaths;

	boolean editMode = false;
	BitmapFactory.Options decodeOptions;
	Bitmap previewBitmap;
	ProgressDialog loadingDialog = null;
	Handler handler = new Handler();

	/**
	 * Parses timeString with sourceFormat and rebuilds it as zero-padded "yyyy-MM-dd HH:mm:ss"
	 * through Calendar fields. If parsing fails, date1 stays null and the calendar keeps the
	 * current time, so a formatted string is still returned. Null comes back only if some other
	 * exception is thrown.
	 */
	String formatDate(String timeString, String sourceFormat) {
		String destFormat = "%4d-%02d-%02d %02d:%02d:%02d";
		String time = null;
		int year, month, date, hour, minute, second;

		try {
			SimpleDateFormat format = new SimpleDateFormat(sourceFormat,
					Locale.US);
			Date date1 = null;
			try {
				date1 = format.parse(timeString);
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
			Calendar gc = Calendar.getInstance();
			if (date1 != null)
				gc.setTime(date1);
			year = gc.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so January becomes 1 here.
			month = gc.get(Calendar.MONTH) + 1;
			date = gc.get(Calendar.DATE);
			hour = gc.get(Calendar.HOUR_OF_DAY);
			minute = gc.get(Calendar.MINUTE);
			second = gc.get(Calendar.SECOND);
			time = String.format(Locale.US, destFormat, year, month, date,
					hour, minute, second);
		} catch (Exception e1) {
			e1.printStackTrace();
			return time;
		}
		return time;
	}

	/**
	 * Export state written by startMp4Export, run() and the cancel button, and read by callbacks
	 * running on other threads.
	 */
	double convertProgress = 0;
	long totalSize = 0;
	long convertedSize = 0;
	ArrayList<Long> fileSizes = new ArrayList<Long>();
	boolean converting = false;
	boolean delayed = false;
	boolean cancelled = false;
	ConvertInterface converter = new ConvertInterface();
	private ConvertStatusListener convertCallback = new ConvertStatusListener(
			this);
	int exportedCount = 0;
	int convertIndex = 0;
	Dialog exportDialog;
	private Thread exportThread;
	ProgressBar progressBar;
	TextView progressText;
	private Button cancelButton;

	/**
	 * Posts the refresh to the handler's thread, so worker threads can call this without touching
	 * the grid themselves.
	 */
	final void refreshGrid() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	// checks the export state again after the given delay
	void scheduleDelayed(int time) {
		// Marks that a delayed check is pending before posting ConvertResultRunnable, which runs
		// after time milliseconds.
		delayed = true;
		handler.postDelayed(new ConvertResultRunnable(this), time);
	}

	/**
	 * The cancel button hides itself, forces the progress to 100 and sets cancelled. It does not
	 * clear converting, so stopping the loop in run() is left to whatever reads these flags.
	 */
	class CancelConvertListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			System.out.println("cancel exporting");
			cancelButton.setVisibility(View.GONE);
			convertProgress = 100;
			cancelled = true;
		}
	}

	/**
	 * Lists the folder through ThumbnailFileFilter and fills filePaths and fileNameMap. Both are
	 * cleared only when listing succeeds, so a missing folder leaves the old lists in place.
	 * Subfolders are scanned recursively, and the result is sorted with DescendingVideoComparator.
	 * The map key for "/a/b/clip.jpg" is "clip".
	 */
	private void scanFiles(String path) {
		if (path != null) {
			File dir = new File(path);
			File[] files = dir.listFiles(new ThumbnailFileFilter(this));

			if (files != null) {
				filePaths.clear();
				fileNameMap.clear();
				for (File file : files) {
					if (file.isDirectory()) {
						scanFiles(file.getPath());
					} else {
						String filepath = file.getPath();
						filePaths.add(filepath);
						fileNameMap.put(filepath.substring(filepath
								.lastIndexOf("/") + 1, filepath
								.lastIndexOf(".")), -10);
					}
				}
				Collections.sort(filePaths, new DescendingVideoComparator(this));
			}
		}
	}

	/**
	 * Entering edit mode shows the bottom popup and lifts the grid by the menu height so the popup
	 * does not cover the last row. Leaving it hides the popup, clears the selection and drops the
	 * margin. Listeners get onSelectAllChanged(false) when every file is selected and true
	 * otherwise, so it also passes false when both lists are empty.
	 */
	final void setEditMode(boolean isEditMode) {
		if (isEditMode) {
			editMode = true;
			if (!menuPopup.isShowing()) {
				menuPopup.showAtLocation(videoGrid, Gravity.BOTTOM, 0, 0);
			}
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoGrid
					.getLayoutParams();
			params.bottomMargin = activity.getResources().getDimensionPixelOffset(
					R.dimen.local_file_menu_height);
			videoGrid.setLayoutParams(params);
		} else {
			editMode = false;
			if (menuPopup.isShowing()) {
				menuPopup.dismiss();
			}
			selectedPaths.clear();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoGrid
					.getLayoutParams();
			params.bottomMargin = 0;
			videoGrid.setLayoutParams(params);
		}
		adapter.notifyDataSetChanged();
		onEditModeChanged(isEditMode);
		setActionsEnabled(selectedPaths.isEmpty() ? false : true);
		onSelectAllChanged(selectedPaths.size() == filePaths.size() ? false
				: true);
	}

	/**
	 * Only closes the loading dialog if it is showing. onDestroy calls it so no dialog outlives
	 * the fragment.
	 */
	void getFileInfo() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Removes 48 px of padding, then splits the width into 2 columns when portrait and 3 when
	 * landscape, with a 20 px smaller thumbnail. For example, 720 px portrait gives 672/2 = 336
	 * per column and 316 per thumbnail. 1280 px landscape gives 1232/3 = 410 per column and 390
	 * per thumbnail.
	 */
	private void updateLayoutMetrics() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		isPortrait = screenWidth <= display.getHeight();
		screenWidth = screenWidth - 48;

		columnWidth = isPortrait ? (screenWidth / 2) : (screenWidth / 3);
		thumbnailWidth = columnWidth - 20;
	}

	private void updateColumns() {
		videoGrid.setNumColumns(isPortrait ? 2 : 3);
	}

	/**
	 * The popup and cloudDiskLayout share the dimen local_file_menu_height, and setEditMode uses
	 * the same value for the grid margin. selectedPaths must already exist, which onCreateView
	 * ensures before calling this.
	 */
	private void initMenuPopup() {
		int menuHeight = activity.getResources().getDimensionPixelOffset(
				R.dimen.local_file_menu_height);
		menuPopup = new PopupWindow(createMenuView(), ViewGroup.LayoutParams.MATCH_PARENT,
				menuHeight);
		menuPopup.setOutsideTouchable(false);
		menuPopup.setOnDismissListener(new PopupDismissListener2(this));

		RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, menuHeight);
		menuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cloudDiskLayout.setLayoutParams(menuParams);
		setActionsEnabled(selectedPaths.isEmpty() ? false : true);
	}

	protected abstract View createMenuView();

	protected abstract String getListTitle();

	protected abstract String getSnapshotSubdir();

	/**
	 * Ignored while an export is running. Otherwise it resets every counter and flag, shows a
	 * dialog that cannot be cancelled, and starts run() on exportThread. The progress views are
	 * assigned before the thread starts because callbacks update them.
	 */
	protected void startMp4Export() {
		if (!converting) {
			converting = true;
			cancelled = false;
			delayed = false;
			convertProgress = 0;
			totalSize = 0;
			convertedSize = 0;
			exportedCount = 0;
			fileSizes.clear();
			View progressView = LayoutInflater.from(getActivity()).inflate(
					R.layout.localfile_export_mp4_progress, null);
			progressBar = (ProgressBar) progressView
					.findViewById(R.id.progress_bar);
			progressText = (TextView) progressView.findViewById(R.id.progress);
			cancelButton = (Button) progressView.findViewById(R.id.cancel);
			savePathText = (TextView) progressView.findViewById(R.id.mp4_savepath);
			savePathText.setText(getString(R.string.mp4_save_path)+mp4Dir);
			exportDialog = new Dialog(getActivity(), R.style.Theme_dialog);
			exportDialog.setCancelable(false);
			exportDialog.setCanceledOnTouchOutside(false);
			exportDialog.show();
			exportDialog.setContentView(progressView);
			exportThread = new Thread(this);
			exportThread.start();
			cancelButton.setOnClickListener(new CancelConvertListener());
		}
	}
	
	/**
	 * Clears the selection when every file is already selected. Otherwise it adds the missing
	 * paths, skipping ones already present so there are no duplicates.
	 */
	protected void toggleSelectAll() {
		if (selectedPaths.size() == filePaths.size()) {
			selectedPaths.clear();
		} else {
			for (String path : filePaths) {
				if (!selectedPaths.contains(path)) {
					selectedPaths.add(path);
				}
			}
		}
		onSelectAllChanged(selectedPaths.size() == filePaths.size() ? false
				: true);
		setActionsEnabled(selectedPaths.isEmpty() ? false : true);
		adapter.notifyDataSetChanged();
	}

	protected void toggleEditMode() {
		if (!editMode) {
			setEditMode(true);
		} else {
			setEditMode(false);
		}
	}

	protected void shareSelected() {
		ArrayList<Uri> pathUriList = new ArrayList<Uri>();
		for (int i = 0; i < selectedPaths.size(); i++) {
			String thumbPath = selectedPaths.get(i);
			String thumbFile = thumbPath
					.substring(0, thumbPath.lastIndexOf(".")) + ".dav";
			pathUriList.add(Uri.parse("file://" + thumbFile));
		}

		Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
		intent.setType("*/*");
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pathUriList);

		startActivity(intent);
	}

	protected void confirmDelete() {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.common_msg_title)
				.setMessage(R.string.common_msg_del_confirm)
				.setPositiveButton(R.string.common_confirm,
						new DeleteConfirmListener2(this))
				.setNegativeButton(R.string.common_cancel,
						new DismissDialogListener(this)).show();
	}

	protected abstract void onEditModeChanged(boolean isEditMode);

	protected abstract void onSelectAllChanged(boolean selectAll);

	protected abstract void setActionsEnabled(boolean isEnabled);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 carries an updated path list under "paths", which replaces filePaths
		// outright before the grid is refreshed.
		if (resultCode == 0x1) {
			filePaths = data.getStringArrayListExtra("paths");
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayoutMetrics();
		updateColumns();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// Registers for key events with the host activity, so handleKeyDown can leave edit mode.
		if (activity instanceof CCTVMainActivity) {
			((CCTVMainActivity) activity).setKeyHandler(this);
		} else if (activity instanceof DoorActivity) {
			((DoorActivity) activity).setCurrentFragment(this);
		}
		
		// The subfolder is placed directly between "/snapshot/" and "video/", with no separator
		// added.
		videoDir = storageRoot + "/snapshot/" + getSnapshotSubdir() + "video/";
		mp4Dir = storageRoot + "/snapshot/" + getSnapshotSubdir() + "mp4/";
		thumbDir = storageRoot + "/snapshot/" + getSnapshotSubdir() + ".thumb/";
		scanFiles(videoDir);
		updateLayoutMetrics();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registers on every view creation because onDestroyView unregisters each time.
		com.mm.android.direct.cctv.playback2.ProgressListenerRegistry.register(this);
		// The root view is built once and reused when the view is recreated. selectedPaths and
		// decodeOptions are created only on this first pass.
		if (rootView == null) {
			selectedPaths = new ArrayList<String>();
			decodeOptions = new BitmapFactory.Options();
			// Decodes thumbnails at half width and height, a quarter of the pixels.
			decodeOptions.inSampleSize = 2;
			rootView = inflater.inflate(R.layout.localfile_video_grid,
					container, false);
			videoGrid = (GridView) rootView.findViewById(R.id.video_grid);
			emptyView = (TextView) rootView
					.findViewById(R.id.video_grid_background);
			if (filePaths.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
				videoGrid.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				videoGrid.setVisibility(View.VISIBLE);
			}
			adapter = new VideoAdapter(this, activity);
			videoGrid.setAdapter(adapter);
			videoGrid.setOnItemClickListener(adapter);
			videoGrid.setOnItemLongClickListener(adapter);

			cloudDiskLayout = rootView.findViewById(R.id.login_cloud_disk_ll);
			cloudDiskLayout.setVisibility(View.GONE);
			TextView loginTextView = (TextView) rootView
					.findViewById(R.id.login_cloud_disk);
			loginTextView.setOnClickListener(new CloudDiskLoginClickListener(this));

			updateColumns();
			initMenuPopup();
		}
		// A reused root view may still be attached to its old container, and a view can have only
		// one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
			parent.removeView(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		if (activity instanceof CCTVMainActivity) {
			((CCTVMainActivity) activity).setKeyHandler(null);
		}
		if (filePaths != null) {
			filePaths.clear();
			filePaths = null;
		}
		if (selectedPaths != null) {
			selectedPaths.clear();
			selectedPaths = null;
		}
		if (adapter != null) {
			adapter = null;
		}
		// Recycling frees the preview's pixel memory at once; the field is nulled so nothing draws
		// the recycled bitmap.
		if (previewBitmap != null) {
			previewBitmap.recycle();
			previewBitmap = null;
		}
		if (menuPopup != null) {
			menuPopup.dismiss();
			menuPopup = null;
		}
		getFileInfo();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
        com.mm.android.direct.cctv.playback2.ProgressListenerRegistry.unregister();
        // Clearing converting first makes the loop in run() stop before the next file, and
        // ConvertPause is asked to halt the current one. The join then waits for the worker thread
        // before the dialog is dismissed.
        if (converting) {
            try {
                converting = false;
                cancelled = false;
                converter.ConvertPause();

                if (exportThread != null)
                    exportThread.join();
                if(exportDialog!=null&&exportDialog.isShowing())
                	exportDialog.dismiss();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// Rescans on every resume so files added or removed elsewhere show up, and switches
		// between the empty message and the grid.
		scanFiles(videoDir);
		if (filePaths.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			videoGrid.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			videoGrid.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public void run() {
		// Runs on exportThread. The first pass adds up the sizes of the .dav files beside the
		// selected .jpg thumbnails into totalSize. The second converts them one by one while
		// converting stays true, naming each MP4 after its source. For example, "/v/clip.jpg"
		// becomes "/v/clip.dav" and is written as "clip" into mp4Dir. convertedSize grows by each
		// file's size after its convert call returns.
		File mp4Path = new File(mp4Dir);
		if (!mp4Path.exists()) {
			mp4Path.mkdirs();
		}
		for (String file : selectedPaths) {
			String davPath = file.replace(".jpg", ".dav");
			long filesize = new File(davPath).length();
			fileSizes.add(filesize);
			totalSize = totalSize + filesize;
		}

		for (convertIndex = 0; converting
				&& convertIndex < selectedPaths.size(); convertIndex++) {
			String davPath = selectedPaths.get(convertIndex).replace(".jpg",
					".dav");
			String name = davPath.substring(davPath.lastIndexOf("/") + 1,
					davPath.lastIndexOf("."));
			converter.ConvertDavToMp4(convertCallback, davPath, mp4Dir, name);
			convertedSize = convertedSize + fileSizes.get(convertIndex);
		}
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Back-key handling returns false after leaving edit mode and true when edit mode was
		// already off.
		if (editMode) {
			setEditMode(false);
			return false;
		}
		return true;
	}

	@Override
	public void onProgressUpdate(int percent, String name) {
		System.out.println(BaseVideoFragment.class.getSimpleName() + percent);
		activity.runOnUiThread(new PercentUpdater(this, name, percent));
	}
}
