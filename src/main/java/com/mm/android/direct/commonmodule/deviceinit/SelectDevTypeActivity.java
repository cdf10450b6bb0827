/*
 * Lets the user pick how a device connects: wired, Wi-Fi or AP, each choice handled by its own
 * click listener that is given this activity. The AP option and alternate wired and Wi-Fi images
 * appear only when the fromAlarmBox extra is true; otherwise the AP layout is GONE. A 40004 result
 * from a child started with request 100 is passed up and the screen closes.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

/**
 * 
 * <p Description="设备初始化 选择设备连接类型" >
 */
public class SelectDevTypeActivity extends BaseActivity{

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==100&&resultCode==40004){
            setResult(40004);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_init_type);
        
        // Keeps the soft keyboard hidden when the screen opens, and resizes the layout if the
        // keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        TextView title = (TextView) findViewById(R.id.title_center);
        ImageView left = (ImageView) findViewById(R.id.title_left_image);
        // The right title icon is hidden because this screen sets no action on it.
        findViewById(R.id.title_right_image).setVisibility(View.INVISIBLE);
        
        title.setText(getResources().getString(R.string.device_connection_type));
        left.setBackgroundResource(R.drawable.title_manage_back_btn);
        left.setOnClickListener(new SelectDevTypeCloseListener(this));


        // A missing extra defaults to false, which hides the AP option.
        boolean fromAlarmbox = getIntent().getBooleanExtra("fromAlarmBox", false);
        if (fromAlarmbox) {
            findViewById(R.id.device_init_type_ap_layout).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.device_init_type_wifi)).setImageResource(R.drawable.box_devicetype_body_wireless_n_body_wireless);
            ((ImageView)findViewById(R.id.device_init_type_wired)).setImageResource(R.drawable.box_devicetype_body_wireless_n_body_wired);
        } else {
            findViewById(R.id.device_init_type_ap_layout).setVisibility(View.GONE);
        }
        findViewById(R.id.device_init_type_wired).setOnClickListener(new WiredCaptureClickListener(this));
        findViewById(R.id.device_init_type_wifi).setOnClickListener(new WifiCaptureClickListener(this));
        findViewById(R.id.device_init_type_ap).setOnClickListener(new ApCaptureClickListener(this));
    }
}
