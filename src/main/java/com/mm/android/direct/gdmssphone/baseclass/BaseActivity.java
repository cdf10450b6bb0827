/*
 * Base activity that gives subclasses one reusable progress dialog, non-cancellable alerts, toasts
 * posted to the UI thread, keyboard show and hide, and per-page analytics timing. onCreate
 * registers the activity with the default EventBus and adds it to the application's activity list.
 * onDestroy unregisters it, hides the keyboard and dismisses progress before calling super.
 * onStart opens a timed Flurry event named after the class, and onStop closes the same event, so
 * both depend on the page name set in onStart.
 */
package com.mm.android.direct.gdmssphone.baseclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.commonmodule.util.PreferenceStore;
import com.mm.android.direct.gdmssphone.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends Activity {

	/**
	 * Reused while it is not showing; dismissProgress sets it to null, so the next showProgress
	 * builds a fresh dialog.
	 */
	private ProgressDialog progressDialog = null;

	Toast toast = null;

	/**
	 * Built lazily in onStart as "page_" plus the local class name, then reused in onStop as the
	 * key that ends the timed event.
	 */
	private String pageName = null;

	private AlertDialog.Builder alertBuilder = null;

	/**
	 * displays progressbar.
	 * <p>
	 * Displays progressbar with cancellable option.
	 * 
	 * @param message
	 *            message to display on screen.
	 * @param cancellable
	 */
	public void showProgress(int message, boolean cancellable) {
		showProgress(getString(message), cancellable);
	}

	/**
	 * displays progress bar with message.
	 * <p>
	 * Displays progressbar with cancellable option.
	 * 
	 * @param message
	 *            message to display on screen.
	 * @param cancellable
	 */
	public void showProgress(String message, boolean cancellable) {
		// There are three cases: no dialog yet, an idle dialog to update, or one already showing,
		// in which case the call is ignored and neither the message nor the cancellable flag
		// changes.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(cancellable);
		} else if (!progressDialog.isShowing()) {
			progressDialog.setMessage(message);
			progressDialog.setCancelable(cancellable);
		} else {
			return;
		}
		progressDialog.show();
	}

	protected void showAlert(String message, String ok) {
		alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setCancelable(false);
		alertBuilder.setMessage(message);
		// Because the dialog is not cancellable, Back and outside taps do nothing; only the
		// positive button, handled by BaseActivityOkListener, closes it.
		alertBuilder.setPositiveButton(ok, new BaseActivityOkListener(this)).show();
	}

	protected void showAlert(int message, int ok) {
		showAlert(getString(message), getString(ok));
	}

	public void showMessage(String message) {
		// Uses the platform's own OK string for the button label.
		showAlert(message, getString(android.R.string.ok));
	}

	/**
	 * hide progrees bar.
	 */
	public void dismissProgress() {
		// Only a showing dialog is dismissed and dropped; an idle cached dialog is left in place.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The content view's window token is used, so hiding works even when no view holds focus.
        if (inputMethodManager.isActive() || this.getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
	}

	public void showKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
        if (!inputMethodManager.isActive() || this.getCurrentFocus() != null)
            inputMethodManager.showSoftInput(this.getCurrentFocus(),  InputMethodManager.SHOW_FORCED);
	}

	/**
	 * displays toast.
	 * 
	 * @param msg
	 *            message to display on toast. 
	 */
	public void showToast(int msg) {
		showToast(getString(msg));
	}

	/**
	 * displays toast.
	 * 
	 * @param msg
	 *            message to display on toast. 
	 */
	public void showToast(String msg) {
		// Posting through runOnUiThread lets callers on background threads show a toast.
		runOnUiThread(new BaseActivityToast(this, msg));
	}

	/**
	 * called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration is paired with unregister in onDestroy; EventBus needs at least one
		// @Subscribe method, which onMessageEvent provides.
		EventBus.getDefault().register(this);
		((MyApplication) getApplication()).addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering first stops events from reaching an activity that is being torn down.
		EventBus.getDefault().unregister(this);
		hideKeyboard();
		dismissProgress();
		super.onDestroy();
	}

	/**
	 * Empty by default; subclasses override it to handle BaseMessageEvent posts on the main
	 * thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(BaseMessageEvent event){
	}

	/**
	 * called on single page.
	 * <p>
	 * counts single page for flurry agent.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (PreferenceStore.isFlurryEnabled(this)) {
			// Explicit session start and end calls happen only below API level 14.
			if (Build.VERSION.SDK_INT < 14)
				FlurryAgent.onStartSession(this);

			if (this.pageName == null) {
				this.pageName = "page_"+this.getLocalClassName();
			}
			// Passing true makes this a timed event, which onStop closes through endTimedEvent
			// under the same name.
			FlurryAgent.logEvent(this.pageName, true);
			LogHelper.d("flurry", this.pageName + "-------start", null);
		}
	}

	/**
	 * called when activity stops.
	 * <p>
	 * stop flurry agent counting.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (PreferenceStore.isFlurryEnabled(this)) {
			if (Build.VERSION.SDK_INT < 14)
				FlurryAgent.onEndSession(this);
			FlurryAgent.endTimedEvent(this.pageName);
			LogHelper.d("flurry", this.pageName + "-------stop", null);
		}
	}
}
