/*
 * Hosts a ZxingView scanner and turns a decoded code into an activity result, in one of three
 * modes chosen by the "type" extra in onCreate. handleDecode cuts the text after "SN:" down to its
 * leading letters and digits. In device-import mode it checks the text with DeviceDataZipper
 * before returning it. scanEnabled gates handleDecode, and messageHandler gets delayed messages
 * that onPause cancels.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.client.android.IHandleDecodeListener;
import com.google.zxing.client.android.ZxingView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.wlan.setup.DeviceDataZipper;

import java.util.HashMap;
import java.util.List;

public class CaptureActivity
        extends BaseActivity implements IHandleDecodeListener {

    /**
     * While false, handleDecode ignores any non-empty result and keeps the activity open; onCreate
     * leaves it false only in reset-password mode.
     */
    boolean scanEnabled = false;
    Handler messageHandler = new CaptureMessageHandler(this);
    private ImageView backImage;
    private String type;
    private int scanModuleType;
    private AlertDialog.Builder dialogBuilder;
    ZxingView zxingView;

    private void showResetPwdDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(R.string.more_reset_pwd_tips2).setPositiveButton(R.string.common_confirm, new CaptureRetryClickListener(this)).show();
    }

    /**
     * Empty text shows a toast and finishes with no result set. A result that gets past the checks
     * is returned as RESULT_OK with the scanned string, the import count and the barcode bitmap.
     */
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        String s = result.getText();
        Log.e("扫码结果：", s);
        if (s.equals("")) {
            Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            if (scanEnabled == false) {
                return;
            }
            // Keeps only the run of letters and digits after the first "SN:". For "ID:7 SN:AB12-X"
            // the scan starts at index 8 and stops at '-' at index 12, giving "AB12"; with no stop
            // character the run goes to the end.
            if (s.indexOf("SN:") != -1) {
                int len = s.length();
                for (int i = s.indexOf("SN:") + 3; i < s.length(); i++) {
                    if (Character.isDigit(s.charAt(i)) || Character.isLetter(s.charAt(i))) {
                        continue;
                    } else {
                        len = i;
                        break;
                    }
                }
                s = s.substring(s.indexOf("SN:") + 3, len);
            }
            int importNum = 0;
            if (type != null && type.contains("deviceScan")) {
                HashMap<Integer, List<Integer>> map = DeviceDataZipper.getInstance().applyZippedDevicesByResult(s, scanModuleType);
                // Key -11 from the zipper means a module error: show a toast, post message 101
                // (equal to 0x65) after 2 s, and stay on the scanner with no result.
                if (map.containsKey(-11)) {
                    showToast(R.string.capture_module_error);
                    Message message = new Message();
                    message.what = 101;
                    messageHandler.sendMessageDelayed(message, 2000L);
                    return;
                }
                // Entries under key 0 give the import count; if both key 0 and key -1 are empty,
                // the list is rejected the same way as a module error.
                List<Integer> list0 = map.get(0);
                importNum = list0.size();
                List<Integer> list1 = map.get(-1);
                if (list0.isEmpty() && list1.isEmpty()) {
                    Log.i("info", "empty");
                    showToast(R.string.dev_qrcode_wrong_list);
                    Message message = new Message();
                    message.what = 0x65;
                    messageHandler.sendMessageDelayed(message, 2000L);
                    return;
                } else if (zxingView.getCaptureHandler() != null) {
                    zxingView.setCaptureHandler(null);
                }
            }
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putString("result", s);
            b.putInt("DeviceScanNum", importNum);
            b.putParcelable("bitmap", barcode);
            intent.putExtras(b);
            this.setResult(RESULT_OK, intent);
        }
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        zxingView = (ZxingView) this.findViewById(R.id.zxing_view);
        zxingView.init(this, this);
        TextView titleTxt = (TextView) this.findViewById(R.id.title_center);
        TextView qrTipTxt = (TextView) this.findViewById(R.id.dev_qrcode_tips);
        // -1 is the default when the caller passes no module type; it is forwarded to
        // applyZippedDevicesByResult.
        scanModuleType = getIntent().getIntExtra("scanModuleType", -1);
        type = getIntent().getStringExtra("type");
        // deviceScan is checked first, so a type that contains both markers opens import mode.
        // Reset-password mode shows a dialog that can't be cancelled and starts with scanning
        // disabled.
        if (type == null || !type.contains("deviceScan")) {
            if (type == null || !type.contains("resetPwd")) {
                titleTxt.setText(R.string.dev_scan);
                qrTipTxt.setVisibility(View.GONE);
                scanEnabled = true;
            } else {
                titleTxt.setText(R.string.more_reset_pwd);
                qrTipTxt.setText(R.string.more_reset_pwd_tips1);
                qrTipTxt.setVisibility(View.VISIBLE);
                showResetPwdDialog();
                scanEnabled = false;
            }
        } else {
            titleTxt.setText(R.string.dev_import_device_list);
            qrTipTxt.setVisibility(View.VISIBLE);
            scanEnabled = true;
        }
        backImage = (ImageView) findViewById(R.id.title_left_image);
        backImage.setBackgroundResource(R.drawable.title_btn_back);
    }

    protected void onDestroy() {
        zxingView.onDestroy();
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        // Drops the delayed 0x65 messages posted by handleDecode, so none arrive while paused.
        messageHandler.removeMessages(0x65);
        zxingView.onPause();
    }

    protected void onResume() {
        super.onResume();
        zxingView.onResume();
        backImage.setOnClickListener(new CloseCaptureListener(this));
    }
}
