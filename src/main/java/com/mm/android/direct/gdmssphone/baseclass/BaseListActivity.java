package com.mm.android.direct.gdmssphone.baseclass;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.commonmodule.util.PreferenceStore;

public class BaseListActivity extends ListActivity {
	
	private ProgressDialog progressDialog = null;
	
	Toast toast = null;
	
	private String pageName = null;

	/**
	 * hide progrees bar.
	 */
	public void dismissProgress(){
		if(progressDialog != null){
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}
	
	/**
	 * displays progressbar.
	 * <p>
	 * Displays progressbar with cancellable option.
	 * 
	 * @param messageId
	 *            resource id from strings.xml
	 * @param cancellable
	 */
	protected void showProgress(int messageId, boolean cancellable) {
		showProgress(getString(messageId), cancellable);
	}

	/**
	 * displays toast.
	 * 
	 * @param msg
	 *            message to display on toast.
	 */
	protected void showToast(String msg) {
		runOnUiThread(new BaseListActivityToast(this, msg));
	}
	
	/**
	 * displays progress bar with message.
	 * <p>
	 * Displays progressbar with cancellable option.
	 * 
	 * @param msg
	 *            message to display on screen.
	 * @param cancellable
	 */
	protected void showProgress(String msg, boolean cancellable) {
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this);					
			progressDialog.setMessage(msg);
			progressDialog.setCancelable(cancellable);			
		}else{
			if(!progressDialog.isShowing()){					
				progressDialog.setMessage(msg);
				progressDialog.setCancelable(cancellable);
			}else{
				return;
			}			
		}	
		progressDialog.show();			
	}
	
	protected void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() || this.getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
	}
	
	/**
	 * called when activity finishes.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideKeyboard();
		dismissProgress();
	}
	
	/** 
	 * called on single page.
	 * <p>
	 * counts single page for flurry agent.
	 */
	@Override
	protected  void onStart() {
		super.onStart();
		if (PreferenceStore.isFlurryEnabled(this)) {
			if (Build.VERSION.SDK_INT < 14)
				FlurryAgent.onStartSession(this);
			
			if(this.pageName == null){
				this.pageName = "page_"+this.getLocalClassName();
			}
			FlurryAgent.logEvent(this.pageName, true);
			LogHelper.d("flurry", this.pageName+"-------start", null);			
		}
	}

	/** 
	 * called when activity stops.
	 * <p>
	 * stop flurry agent counting.
	 */
	@Override
	protected  void onStop() {
		super.onStop();
		if (PreferenceStore.isFlurryEnabled(this)) {
			if (Build.VERSION.SDK_INT < 14)
				FlurryAgent.onEndSession(this);			
			FlurryAgent.endTimedEvent(this.pageName);
			LogHelper.d("flurry", this.pageName+"-------stop", null);
		}
	}
}
