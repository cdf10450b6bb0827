package com.mm.android.direct.gdmssphone.baseclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.commonmodule.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

	public BaseFragmentHost host;
	private static BaseFragmentTag pageTag = null;

	private ProgressDialog progressDialog = null;

	Toast toast = null;

	private String pageName = null;

	private AlertDialog.Builder alertBuilder = null;

	protected void sendToHandler(Handler mHandler, int what, Bundle bundle) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.what = what;
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Handles user events.
	 * <p>
	 * Used to get user event and to perform specified action on event.
	 * 
	 * @param msg
	 *            user event.
	 */
	public abstract void handleMessage(Message msg);

	/**
	 * displays progress bar with message.
	 * <p>
	 * Displays progressbar with cancellable option.
	 * 
	 * @param msg
	 *            message to display on screen.
	 * @param cancelable
	 *            true or false to cancel progressbar with Back button.
	 */
	public void showProgress(String msg, boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this.getActivity());
			progressDialog.setMessage(msg);
			progressDialog.setCancelable(cancelable);
		} else if (!progressDialog.isShowing()) {
			progressDialog.setMessage(msg);
			progressDialog.setCancelable(cancelable);
		} else {
			return;
		}
		progressDialog.show();
	}

	public void showProgress(int msg, boolean flag) {
		showProgress(this.getString(msg), flag);
	}

	/**
	 * displays toast.
	 * 
	 * @param msg
	 *            message to display on toast.
	 */
	public void showToast(String msg) {
		if (this.getActivity() == null) {
			return;
		}
		this.getActivity().runOnUiThread(new BaseFragmentToast(this, msg));
	}

	protected void setPortraitOrientation(boolean fullOrientation) {
		if (fullOrientation) {
			this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * displays toast.
	 * 
	 * @param msgID
	 *            message to display on toast.
	 */
	public void showToast(int msgID) {
		if (this.getActivity() == null) {
			return;
		}
		showToast(this.getActivity().getString(msgID));
	}

	public void showMessage(int msgID) {
		alertBuilder = new AlertDialog.Builder(this.getActivity());
		alertBuilder.setCancelable(false);
		alertBuilder.setMessage(msgID);
		alertBuilder.setPositiveButton(android.R.string.ok, null).show();
	}

	public Context getContext() {
		return this.getActivity();
	}

	/**
	 * hide progress bar.
	 */
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * method is called when fragment attaches to an activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof BaseFragmentHost)
			this.host = ((BaseFragmentHost) activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	/**
	 * called when fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		hideKeyboard();
		dismissProgress();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * called when the fragment's view is destroyed.
	 */
	@Override
	public void onDestroyView() {
		hideKeyboard();
		dismissProgress();
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(BaseMessageEvent event){
	}

	/**
	 * called on single page.
	 * <p>
	 * counts single page for flurry agent.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (PreferenceStore.isFlurryEnabled(this.getActivity())) {
			if (Build.VERSION.SDK_INT < 14)
				FlurryAgent.onStartSession(this.getActivity());

			if (this.pageName == null) {
				this.pageName = "page_"+this.getClass().getSimpleName();
			}
			FlurryAgent.logEvent(this.pageName, true);
			LogHelper.d("flurry", this.pageName + "-------start", null);
		}
	}

	/**
	 * called when fragment stops.
	 * <p>
	 * stop flurry agent counting.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (PreferenceStore.isFlurryEnabled(this.getActivity())) {
			if (Build.VERSION.SDK_INT < 14)
				FlurryAgent.onEndSession(this.getActivity());
			FlurryAgent.endTimedEvent(this.pageName);
			LogHelper.d("flurry", this.pageName + "-------stop", null);
		}
		hideKeyboard();
	}

	public void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager.isActive() || getActivity().getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), 0);
	}

	public void showKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (!inputMethodManager.isActive() || getActivity().getCurrentFocus() != null)
            inputMethodManager.showSoftInput(getActivity().getCurrentFocus(),  InputMethodManager.SHOW_FORCED);
	}
}
