/*
 * Final screen of device initialisation. Two check toggles start selected and choose options for
 * InitDeviceTask. The confirm button shows a progress dialog and starts that task with the device
 * MAC and password taken from the launching intent. The task calls back onResult, which dismisses
 * the progress, toasts the outcome and finishes the screen. The back key is swallowed, so the user
 * leaves only through the task result.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.netsdk.task.InitDeviceTask;
import com.mm.netsdk.task.ResultCallback;

public class DeviceCloudUpdateActivity extends BaseActivity 
	implements OnClickListener,ResultCallback{
	
	private ImageView check1View;
	private ImageView check2View;
	private TextView confirmView;
	
	
	/**
	 * Both title buttons end up hidden, so only the centre title text is visible.
	 */
	private void initTitleBar() {
		ImageView leftImage = (ImageView) findViewById(R.id.title_left_image);
		leftImage.setBackgroundResource(R.drawable.title_btn_back);
		leftImage.setVisibility(View.INVISIBLE);
		findViewById(R.id.title_left_image).setVisibility(View.GONE);
		
		TextView centerTx = (TextView) findViewById(R.id.title_center);
		centerTx.setText(R.string.device_cloud_update);
		ImageView rightImage = (ImageView) findViewById(R.id.title_right_image);
		rightImage.setBackgroundResource(R.drawable.title_add_btn);
		findViewById(R.id.title_right_image).setVisibility(View.GONE);
	}
	private void initViews() {
		check1View = (ImageView) findViewById(R.id.check1);
		check2View = (ImageView) findViewById(R.id.check2);
		confirmView = (TextView) findViewById(R.id.confirm);
		
		check1View.setOnClickListener(this);
		check2View.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		
		// Both options start selected, so confirming without touching them passes true, true to
		// the task.
		check1View.setSelected(true);
		check2View.setSelected(true);
	}
	
	/**
	 * The selected states are read at click time, and the execute arguments go in order: MAC, the
	 * fixed user name "admin", then the password.
	 */
	private void initDevice() {
		InitDeviceTask task = new InitDeviceTask(check1View.isSelected(),check2View.isSelected(),this);
		task.execute(
				getIntent().getStringExtra("mac"),
				"admin",
				getIntent().getStringExtra("pwd")
				);
	}

	@Override
	public void onResult(int resultCode) {
		dismissProgress();
		Log.i("info","resultCode="+resultCode);
		// Only 20000 counts as success. Both branches return RESULT_OK and close, so the caller
		// sees the same result code either way and only the toast differs.
		if(resultCode==20000){
			showToast(getResources().getString(R.string.device_init_succeed));
			setResult(Activity.RESULT_OK);
			finish();
		}else{
			showToast(getResources().getString(R.string.device_init_failed));
			
			setResult(Activity.RESULT_OK);
			finish();
			
		}
		
	}

	@Override
	public void onClick(View v) {
		boolean enable = true;
		switch (v.getId()) {		
		case R.id.check1:
			// Flips selection: a selected view becomes unselected and an unselected one becomes
			// selected.
			v.setSelected( v.isSelected() ? false : enable);
			break;
		case R.id.check2:
			v.setSelected( v.isSelected() ? false : enable);
			break;
		case R.id.confirm:
			showProgress(R.string.common_msg_wait, false);
			initDevice();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_device_cloud_update);
		setFinishOnTouchOutside(false);
		getWindow().setBackgroundDrawable(null);
		initTitleBar();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eat = false;
		// Back is consumed by returning true, so it cannot dismiss the screen while the task runs.
		// Other keys get the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			eat = true;
		}else{
			eat = super.onKeyDown(keyCode, event);
		}
		return eat;
	}
}
