/*
 * Scans a code with the camera view and turns the decoded text into a serial for
 * SmartEditActivity. onCreate sets up the ZxingView and title bar, and the lifecycle callbacks
 * pass pause, resume and destroy on to that view. handleDecode receives each result and passes the
 * extracted text to startSmartEdit, which opens SmartEditActivity with request code 100.
 * onActivityResult passes result codes 101, RESULT_OK and RESULT_CANCELED back to this screen's
 * own caller and then closes it.
 */
package com.mm.android.direct.commonmodule.smartconfig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.android.IHandleDecodeListener;
import com.google.zxing.client.android.ZxingView;
import com.mm.android.direct.alarm.boxmanager.AlarmBoxUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class SmartCaptureActivity extends BaseActivity implements IHandleDecodeListener {

    ZxingView zxingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_capture);

        zxingView = (ZxingView) findViewById(R.id.zxing_view);
        // The activity is passed for both arguments; it also implements IHandleDecodeListener,
        // which is how decoded codes reach handleDecode.
        zxingView.init(this, this);

        final TextView centerView = (TextView) findViewById(R.id.title_center);
        ImageView leftimg = (ImageView) findViewById(R.id.title_left_image);
        final ImageView rightImg =  (ImageView) findViewById(R.id.title_right_image);

        centerView.setText(getResources().getString(R.string.dev_scan));
        leftimg.setBackgroundResource(R.drawable.title_manage_back_btn);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setBackgroundResource(R.drawable.common_nav_flashlight_close_selector);

        leftimg.setOnClickListener(new FinishCaptureListener(this));
        // The flash listener is given the right image so it can change that button's look.
        rightImg.setOnClickListener(new FlashToggleListener(this, rightImg));
        TextView input = (TextView) findViewById(R.id.input_sn_btn);
        input.setOnClickListener(new CaptureSubmitListener(this));

    }

    @Override
    protected void onDestroy() {
        // The scanner view is released before the base class tears the activity down.
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        zxingView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        zxingView.onResume();
    }

    @Override
    public void handleDecode(Result obj, Bitmap barcode, float scaleFactor) {

        String result = obj.getText();
        if (result.equals("")) {
            showToast("Scan failed!");
        } else {
            // Keep only the letters and digits that follow "SN:"
            if (result.indexOf("SN:") != -1) {
                // index defaults to the text length, so when no separator follows the serial,
                // everything after "SN:" is kept. Example: "ID:7 SN:AB12C;X" starts after "SN:",
                // stops at ';' and yields "AB12C"; "SN:" at the very end yields an empty string.
                int index = result.length();
                int start = result.indexOf("SN:") + 3;
                for (int i = start; i < result.length(); i++) {
                    char c = result.charAt(i);
                    if ((!Character.isDigit(c)) && (!Character.isLetter(c))) {
                        index = i;
                        break;
                    }
                }
                result = result.substring(result.indexOf("SN:") + 3, index);
            }
            // Text without "SN:" reaches this step whole.
            result = AlarmBoxUtil.extractHost(result);
            startSmartEdit(result);
        }
    }

    final void startSmartEdit(String result) {
        Intent intent = new Intent(this, SmartEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        // The "from" extra this activity was started with is passed on unchanged.
        bundle.putString("from", getIntent().getStringExtra("from"));
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 101 carries extras, so they are copied into a fresh intent for the caller; a result
        // code other than the three handled here leaves the scanner open.
        if(resultCode == 101){
            Intent intent = new Intent();
            intent.putExtras(data);
            setResult(101, intent);
            finish();
        }else if(resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }else if(resultCode == Activity.RESULT_CANCELED){
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
