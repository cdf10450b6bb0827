/*
 * Shows a QR code for a device. onCreate reads the text to encode from the launching intent, sets
 * up the title bar and image view, then shows a wait dialog and runs the generation runnable,
 * which receives this activity. Because readEncodeResult and initViews come first, encodeResult
 * and qrCodeImage are already set when the runnable gets the activity.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class QRCodeActivity extends BaseActivity {
    String encodeResult;
    ImageView qrCodeImage;
    private TextView titleCenter;
    private ImageView titleLeftImage;
    
    /***
     * 生成二维码
     */
    private void showLoading(){
    	showProgress(getString(R.string.common_msg_wait), false);
    	// Called from onCreate on the UI thread, runOnUiThread runs the runnable at once instead
    	// of posting it.
    	runOnUiThread(new QRCodeGenerateRunnable(this));
    }
    
    private void initViews(){
    	this.titleCenter = (TextView) findViewById(R.id.title_center);
    	this.titleCenter.setText(R.string.dev_qrcode_title);
    	this.titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
    	this.titleLeftImage.setBackgroundResource(R.drawable.title_back_btn_s);
    	this.titleLeftImage.setOnClickListener(new QRCodeCloseListener(this));
    	this.qrCodeImage = (ImageView) findViewById(R.id.qrcode_image);
    }
    
    /***
     * 读取编码结果
     */
    private void readEncodeResult(){
    	this.encodeResult = getIntent().getStringExtra("encodeResult");
    	// Keeps the window open when the user touches outside it.
    	setFinishOnTouchOutside(false);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_qrcode_layout);
		readEncodeResult();
		initViews();
		showLoading();
	}
	
}
