/*
 * Scans a code with ZxingView, takes a serial number from the decoded text and opens EditActivity
 * with it using request code 100. If the text contains "SN:", the serial is the run of letters and
 * digits that follows it; otherwise the whole text is used. Either way it passes through
 * AlarmBoxUtil.extractHost first. The scanner view follows this activity's resume, pause and
 * destroy, and a 40004 result from EditActivity closes this screen with the same code.
 */
package com.mm.android.direct.commonmodule.deviceinit;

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

public class WifiCaptureActivity extends BaseActivity implements
        IHandleDecodeListener {

    ZxingView scanView;

    /**
     * Builds on this screen's own extras bundle, so whatever it was started with also reaches
     * EditActivity; "result" carries the serial, and fromAlarmBox defaults to false.
     */
    final void openEditWithSn(String sn) {
        Intent intent = new Intent(this, EditActivity.class);
        Bundle bundle = getIntent().getExtras();
        bundle.putString("result", sn);
        bundle.putBoolean("fromAlarmBox", getIntent().getBooleanExtra("fromAlarmBox", false));
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    @Override
    public void handleDecode(Result obj, Bitmap barcode, float scaleFactor) {
        String result;
        result = obj.getText();
        // An empty decode shows a toast and opens nothing.
        if (result.equals("")) {
            this.showToast("Scan failed!");
        } else {
            String temp = "";
            if (result.indexOf("SN:") != -1) {
                int i = 0;
                String aa = "";
                int length = result.length();
                // startIndex points just past the first "SN:", and length starts at the full text
                // length, so a serial that runs to the end is kept whole.
                int startIndex = result.indexOf("SN:") + 3;

                // The serial number ends at the first character that is neither digit nor letter
                for (i = startIndex; i < result.length(); i++) {
                    // Example: for "SN:AB12;X" the loop accepts A, B, 1 and 2, stops at ';' with
                    // length 7, and substring(3, 7) gives "AB12".
                    aa = result.substring(i, i + 1);

                    if (Character.isDigit(aa.charAt(0))
                            | Character.isLetter(aa.charAt(0)))
                        continue;
                    length = i;
                    break;
                }
                int start = result.indexOf("SN:") + 3;
                result = result.substring(start, length);

                temp = AlarmBoxUtil.extractHost(result);
            } else {
                temp = AlarmBoxUtil.extractHost(result);

            }
            openEditWithSn(temp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100
                && resultCode == 40004) {
            setResult(40004);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_init_capture);

        scanView = (ZxingView) findViewById(R.id.zxing_view);
        scanView.init(this, this);

        TextView title = (TextView) findViewById(R.id.title_center);
        ImageView left = (ImageView) findViewById(R.id.title_left_image);
        final ImageView right = (ImageView) findViewById(R.id.title_right_image);

        title.setText(getResources().getString(R.string.dev_scan));
        left.setBackgroundResource(R.drawable.title_manage_back_btn);

        right.setVisibility(View.VISIBLE);
        right.setBackgroundResource(R.drawable.common_nav_flashlight_close_selector);

        left.setOnClickListener(new CaptureFinishClickListener(this));
        right.setOnClickListener(new FlashToggleClickListener(this, right));

        ((TextView) findViewById(R.id.input_sn_btn)).setOnClickListener(new CaptureResetClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // The scanner view is released before the base teardown runs.
        scanView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the scanner view follows this screen's lifecycle.
        scanView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanView.onResume();
    }
}
