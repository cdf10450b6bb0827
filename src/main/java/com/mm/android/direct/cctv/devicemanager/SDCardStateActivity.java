/*
 * Shows a device's SD card used and free space and lets the user refresh the figures or format the
 * card. onCreate reads the device id and the starting sizes from the intent, then builds the title
 * bar and buttons. The refresh button shows a wait dialog and starts a disk state query task,
 * whose result comes back in onDiskStateQueried. The format button first asks for confirmation,
 * and onDiskFormatted reports the outcome as a toast.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.disk.DiskFormatListener;
import com.mm.disk.DiskStateListener;
import com.mm.disk.DiskStateQueryTask;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.Locale;

public class SDCardStateActivity extends BaseActivity implements View.OnClickListener ,DiskFormatListener,DiskStateListener{

	private View formatButton, saveStateButton;
	DeviceInfo device;
	private int deviceId;
	private TextView titleCenter;
	private ImageView titleLeftImage;
	/**
	 * Sizes are divided by 1024 and shown as GB, so they are held in MB.
	 */
	private int unuseSpace;
	private TextView unuseSpaceText;
	private int usedSpace;
	private TextView usedSpaceText;
	
	private void initViews(){
		initTitleBar();
	    this.saveStateButton = findViewById(R.id.device_sdcard_save_state);
	    this.usedSpaceText = ((TextView)findViewById(R.id.device_sdcard_used_text));
	    this.unuseSpaceText = ((TextView)findViewById(R.id.device_sdcard_unuse_text));
	    this.formatButton = findViewById(R.id.device_sdcard_format);
	    this.saveStateButton.setOnClickListener(this);
	    this.formatButton.setOnClickListener(this);
	    refreshSpaceText();
	}
	
	private void refreshSpaceText(){
		// For example, usedSpace 1536 gives 1536 / 1024 = 1.5, shown as "1.50 GB"; Locale.US keeps
		// a dot as the decimal separator.
		String str1 = String.format(Locale.US, "%.2f", new Object[]{Float.valueOf(usedSpace / 1024.0F)});
		String str2 = str1 + " GB";
		String str3 = String.format(Locale.US, "%.2f", new Object[]{Float.valueOf(unuseSpace / 1024.0F)});
		String str4 = str3 + " GB";
		this.usedSpaceText.setText(str2);
		this.unuseSpaceText.setText(str4);
	}
	
	private void readIntentExtras(){
		// Missing extras default to -1 for the id and 0 for both sizes, which shows as 0.00 GB.
		this.deviceId = getIntent().getIntExtra("DeviceId", -1);
		this.device = DeviceDao.getInstance().findById(deviceId);
		this.usedSpace = getIntent().getIntExtra("UsedSpace", 0);
		this.unuseSpace = getIntent().getIntExtra("UnuseSpace", 0);
	}
	
	private void initTitleBar(){
		this.titleLeftImage = (ImageView)findViewById(R.id.title_left_image);
		this.titleLeftImage.setBackgroundResource(R.drawable.title_manage_back_btn);
		this.titleLeftImage.setOnClickListener(this);
		this.titleCenter = (TextView)findViewById(R.id.title_center);
		// 0 is View.VISIBLE.
		this.titleCenter.setVisibility(0);
		this.titleCenter.setText(R.string.dev_sdcard_state);
	}
	
	@Override
	public void onDiskFormatted(int paramInt) {
		dismissProgress();
		// Zero means success; ErrorMessageUtil turns any other code into a message.
		if (paramInt != 0) {
			String str = ErrorMessageUtil.getErrorMessage(paramInt, this);
			showToast(str);
		} else {
			showToast(R.string.dev_sdcard_format_success);
		}
	}

	@Override
	public void onDiskStateQueried(int flag, int useSpace, int unUseSpace) {
		dismissProgress();
		// A flag of -1 means the query failed and 0 means no card; both keep the sizes already
		// shown, and any other flag takes the new ones.
		if (flag == -1 ) {
			showToast(R.string.dev_sdcard_get_faile);
			return;
		} else if (flag == 0){
		    showToast(R.string.dev_sdcard_nocard);
		    return;
		} 
		this.usedSpace = useSpace;
		this.unuseSpace = unUseSpace;
		refreshSpaceText();
	}

	private void showFormatConfirm(){
	    // Not cancelable, so only the confirm or cancel button closes it; formatting starts only
	    // from the confirm button's listener.
	    new AlertDialog.Builder(this)
	    .setTitle(R.string.common_msg_title)
	    .setMessage(R.string.dev_sdcard_format_confirm)
	    .setCancelable(false)
	    .setPositiveButton(R.string.common_confirm, new SDCardStateRetryListener(this))
	    .setNegativeButton(R.string.common_cancel, new SDCardStateCancelListener(this))
	    .show();
	}
	
	private void startSaveState(){
		// The progress shown here is dismissed in onDiskStateQueried, and the task gets this
		// activity, which implements DiskStateListener.
		showProgress(R.string.common_msg_wait, false);
		new DiskStateQueryTask(this.device,this).execute();
	}
	
	@Override
	public void onClick(View v){
		int id = v.getId();
		switch(id){
		case R.id.title_left_image:
			finish();
			break;
		case R.id.device_sdcard_save_state:
			startSaveState();
			break;
		case R.id.device_sdcard_format:
			showFormatConfirm();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_sdcard_state);
		// Extras must be read before initViews, because refreshSpaceText inside it shows usedSpace
		// and unuseSpace.
		readIntentExtras();
		initViews();
	}
}
