/*
 * Screen for editing a device's flash light schedule and enabled state, started with a device id
 * and a serializable CFG_FLASH_LIGHT in its intent. onCreate reads that data, binds the title bar
 * and rows, and fills them from the settings object. Day and time choices are made in separate
 * activities and written back into the first time section of each weekday in onActivityResult. The
 * enable row only changes local state. Nothing reaches the device until the save button sends the
 * whole object through ConfigRequester, whose outcome comes back to onResult.
 */
package com.mm.android.direct.cctv.remoteconfig.flashlight;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.CFG_FLASH_LIGHT;
import com.company.NetSDK.CFG_TIME_SECTION;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DateSettingActivity;
import com.mm.android.direct.gdmssphone.WeekdayChooseActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.c.codec.NetTimeUtil;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.config.ConfigCallback;
import com.mm.device.config.ConfigRequester;

import java.util.ArrayList;

public class FlashlightConfigActivity extends BaseActivity implements
        View.OnClickListener, ConfigCallback {

    /**
     * Looked up from the intent's deviceId extra and passed to every save request.
     */
    private DeviceInfo device;

    private ImageView enableButton;
    private RelativeLayout timeLayout;
    private TextView timeText;
    private RelativeLayout dateLayout;
    private TextView dateText;
    /**
     * Edited in place by the click and result handlers and sent whole on save; the intent is its
     * only source.
     */
    private CFG_FLASH_LIGHT flashLightInfo;
    /**
     * Set while a save is pending so repeated save taps send one request; cleared in onResult.
     */
    private boolean saving = false;

    /**
     * 获取有效天
     */
    private ArrayList<Integer> getUsefulDays(
            final CFG_TIME_SECTION[][] nTimeSection) {
        // Collects indices 0 to 6 whose first section has dwRecordMask 1, e.g. masks of 1 at
        // indices 1 and 3 give [1, 3]; other mask values count as unused.
        final ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < 7; i++) {
            if (nTimeSection[i][0].dwRecordMask == 1) {
                list.add(i);
            }
        }
        return list;
    }

    private void initData() {
        // Registering as the shared requester's callback here is what routes save results to
        // onResult.
        ConfigRequester.getInstance().setCallback(this);
        final Intent intent = getIntent();
        int deviceId = intent.getIntExtra("deviceId", -1);
        device = DeviceDao.getInstance().findById(deviceId);
        // Can be null if the extra is missing; refreshViews then leaves the rows empty.
        flashLightInfo = (CFG_FLASH_LIGHT) intent.getSerializableExtra("flashLightInfo");
        // Must be loaded before refreshViews, which builds the day text from it by weekday index.
        weekNames = getResources().getStringArray(R.array.week_short);
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.title_center);
        title.setText(R.string.remote_type_alarm_light);

        final ImageView leftImage = (ImageView) this
                .findViewById(R.id.title_left_image);
        leftImage.setBackgroundResource(R.drawable.title_btn_back);
        leftImage.setOnClickListener(this);

        final ImageView rightImage = (ImageView) this
                .findViewById(R.id.title_right_image);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(R.drawable.title_save_btn);
        rightImage.setOnClickListener(this);

        enableButton = (ImageView) findViewById(R.id.enable_btn);
        // The whole enable row, not the button image, takes the clicks.
        final View layout = findViewById(R.id.enable_layout);
        layout.setOnClickListener(this);

        dateLayout = (RelativeLayout) findViewById(R.id.date_choose);
        dateText = (TextView) findViewById(R.id.date_text);
        dateLayout.setOnClickListener(this);

        timeLayout = (RelativeLayout) findViewById(R.id.time_choose);
        timeText = (TextView) findViewById(R.id.time_text);
        timeLayout.setOnClickListener(this);
    }

    private void refreshViews() {
        if(flashLightInfo != null){
            dateText.setText(buildDaysText());
            enableButton.setSelected(flashLightInfo.bEnable);
            // Only the first section of day 0 is shown, because onActivityResult writes the same
            // times into every day.
            String time = NetTimeUtil.formatTimeSection(flashLightInfo.stuTimeSection[0][0]);
            timeText.setText(time);
        }
    }

    /**
     * Finishes with the back slide animation; shared by the title back button and the hardware
     * back key.
     */
    private void finishActivity() {
        this.finish();
        overridePendingTransition(R.anim.activity_right_back,
                R.anim.activity_left_back);
    }

    private String[] weekNames;

    /**
     * Joins the names of days whose first-section mask is 1, adding a comma after each day except
     * index 6; e.g. days 2 and 6 give weekNames[2], a comma, then weekNames[6].
     */
    private String buildDaysText() {
        final StringBuffer sb = new StringBuffer();
        
        if (flashLightInfo == null) {
            return sb.toString();
        }

        for (int nDay = 0; nDay < 7; nDay++) {
            if (flashLightInfo.stuTimeSection[nDay][0].dwRecordMask == 1) {
                if (nDay == 6) {
                    sb.append(weekNames[nDay]);
                } else {
                    sb.append(weekNames[nDay] + getString(R.string.common_title_comma));
                }
            }
        }
        return sb.toString();
    }

    /**
     * 启用/关闭光灯
     */
    private void clickEnable() {
        // Changes only the button and the local object; the device is updated when the save button
        // is pressed.
        if (enableButton.isSelected()) {
            enableButton.setSelected(false);
            flashLightInfo.bEnable = false;
        } else {
            enableButton.setSelected(true);
            flashLightInfo.bEnable = true;
        }
    }

    /**
     * 选择星期天
     */
    private void clickDay() {
        Intent serviceIntent = new Intent();
        // The current day indices go out under usefulDays, and the chosen ones come back under the
        // same key with request code 100.
        serviceIntent.putIntegerArrayListExtra("usefulDays", getUsefulDays(flashLightInfo.stuTimeSection));
        serviceIntent.putExtra("type", 2);
        serviceIntent.setClass(FlashlightConfigActivity.this, WeekdayChooseActivity.class);
        startActivityForResult(serviceIntent, 100);//设置天
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * 设置亮灯时段
     */
    private void clickTime() {
        Intent serviceIntent = new Intent();
        // The shown text is the starting value; the reply must use the start-end form that
        // onActivityResult parses.
        serviceIntent.putExtra("time", timeText.getText().toString());
        serviceIntent.setClass(FlashlightConfigActivity.this, DateSettingActivity.class);
        startActivityForResult(serviceIntent, 101);//设置时间
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }
    
    private void saveConfig() {
        // A second tap while saving is ignored; the object is sent for channel 0 under the
        // FlashLight config name.
        if (!saving){
            saving = true;
            showProgress(R.string.common_msg_save_cfg, false);
            ConfigRequester.getInstance().startSetNewConfig(this.device, 0,
                    "FlashLight", flashLightInfo);
        }
    }
    
    @Override
    public void onResult(int result) {
        // Any non-zero result shows the message for code 20004 rather than one for the returned
        // code.
        if (result == 0) {
            showToast(R.string.common_msg_save_cfg_success);
        } else {
            showToast(ErrorMessageUtil.getErrorMessage(20004,this));
        }
        // The progress and the saving flag are cleared on both outcomes so another save can start.
        dismissProgress();
        saving = false;
    }

    @Override
    public void onResultWithData(int result, int commandId, Object object) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Needs RESULT_OK and data, so a cancelled chooser leaves the settings unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            ArrayList<Integer> list = data.getIntegerArrayListExtra("usefulDays");
            // Every day's mask is rewritten, so days missing from the returned list are switched
            // off.
            for (int i = 0; i < 7; i++) {
                if (list.contains(i)) {
                    flashLightInfo.stuTimeSection[i][0].dwRecordMask = 1;
                } else {
                    flashLightInfo.stuTimeSection[i][0].dwRecordMask = 0;
                }
            }
            
            dateText.setText(buildDaysText());
        } else if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            String time = data.getStringExtra("time");
            timeText.setText(time);
            //保存
            String[] split = time.split("-");
            // Expects start-end, each as hours:minutes:seconds; e.g. 08:00:00-18:30:00 sets begin
            // 8, 0, 0 and end 18, 30, 0. A missing part throws an index exception and a non-number
            // a NumberFormatException.
            String startTime = split[0];
            String endTime = split[1];
            String[] startSplit = startTime.split(":");
            String[] endSplit = endTime.split(":");
            
            final CFG_TIME_SECTION[][] nTimeSection = flashLightInfo.stuTimeSection;
            // The same period goes into the first section of all seven days, whether or not the
            // day is selected.
            for (int i = 0; i < 7; i++) {
                nTimeSection[i][0].nBeginHour = Integer.valueOf(startSplit[0]);
                nTimeSection[i][0].nBeginMin = Integer.valueOf(startSplit[1]);
                nTimeSection[i][0].nBeginSec = Integer.valueOf(startSplit[2]);
                nTimeSection[i][0].nEndHour = Integer.valueOf(endSplit[0]);
                nTimeSection[i][0].nEndMin = Integer.valueOf(endSplit[1]);
                nTimeSection[i][0].nEndSec = Integer.valueOf(endSplit[2]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
        case R.id.title_left_image:
            finishActivity();
            break;
        case R.id.title_right_image:
            saveConfig();
            break;
        case R.id.enable_layout:
            clickEnable();
            break;
        case R.id.date_choose:
            clickDay();
            break;
        case R.id.time_choose:
            clickTime();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils2.initSettings(this);
        setContentView(R.layout.flashlight_config);
        // initViews must follow setContentView so the views exist, and initData must come before
        // refreshViews, which needs flashLightInfo and weekNames.
        initData();
        initViews();
        refreshViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit path as the title back button, including its animation,
        // and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
