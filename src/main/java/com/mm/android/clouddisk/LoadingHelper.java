/*
 * Process-wide helper that shows toasts on an activity's UI thread and manages a single progress
 * dialog shared by every caller.
 */
package com.mm.android.clouddisk;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.mm.android.direct.evoplusLite.R;

public class LoadingHelper {
	Toast toast;
	private static LoadingHelper instance;
	private AlertDialog dialog;
	private long lastShowTime;

	protected LoadingHelper() {
		toast = null;
	}

	public static synchronized LoadingHelper getInstance() {
		if (instance == null) {
			instance = new LoadingHelper();
		}
		return instance;
	}

	public void showToastRes(final Activity activity, final int resID) {
		activity.runOnUiThread(new ToastResTask(this, activity, resID));
	}

	public void showToast(final Activity activity, final String msg) {
		activity.runOnUiThread(new ToastTextTask(this, activity, msg));
	}

	/**
	 * Works as a toggle. If the dialog is already showing, it is dismissed and false is returned.
	 * Otherwise a new dialog opens, unless the last one opened less than 500 ms ago: a call 300 ms
	 * after the last show displays nothing. Returns true only when a dialog was actually shown.
	 */
	public boolean showProgress(Activity activity, boolean isCancelable) {
		boolean isShowed = false;
		if (!activity.isFinishing()){
			if (dialog != null && dialog.isShowing()) {
				dismissProgress();
			} else {
				if (System.currentTimeMillis() - lastShowTime < 500) {
					// just return,do not show...
				} else {
					if (!activity.isFinishing()) {
						dialog = new AlertDialog.Builder(activity)
								.setCancelable(isCancelable).create();
						dialog.show();
						dialog.setContentView(R.layout.progress_dialog);
						lastShowTime = System.currentTimeMillis();
						isShowed = true;
					}
				}
			}
		}

		return isShowed;
	}
	
	public void dismissProgress() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				// Clearing the reference lets the next showProgress build a fresh dialog.
				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
