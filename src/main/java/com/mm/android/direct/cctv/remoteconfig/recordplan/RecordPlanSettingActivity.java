/*
 * Edits a channel's weekly recording schedule. A configuration object arrives in the launching
 * intent, and one weekday at a time is shown as six time sections, each with three record-type
 * check boxes. Day, copy-target and time choices are made in other activities started for a
 * result, and onActivityResult writes their answers back into recordInfo, the object every method
 * shares. currentDay selects which day row of stuTimeSection receives edits, and selectedDays,
 * once set from the copy chooser, gets a copy of that day after each copy or time edit. Saving
 * pushes recordInfo to the device through RecordConfigManager and reports the outcome in
 * onRecordConfigSet, while leaving returns it to the caller.
 */
package com.mm.android.direct.cctv.remoteconfig.recordplan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.CFG_RECORD_INFO;
import com.company.NetSDK.CFG_TIME_SECTION;
import com.mm.logic.setting.record.RecordConfigManager;
import com.mm.logic.setting.record.RecordConfigSetListener;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.commonmodule.util.TimeSectionFormatter;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DateSettingActivity;
import com.mm.android.direct.gdmssphone.WeekdayChooseActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;

/**
 * Implements RecordConfigSetListener so that saveConfig can pass itself to RecordConfigManager and
 * receive the write result in onRecordConfigSet.
 */
public class RecordPlanSettingActivity extends BaseActivity implements RecordConfigSetListener {

    private TextView detectDateText; // 录像周期下拉列表
    private String[] weekNames; // 星期几的名称
    private RelativeLayout detectDateLayout; // 录像周期行

    private TextView detectCopyText; // 复制到下拉列表
    private View detectCopyLayout; // 复制到行

    /**
     * Each of these six-element arrays is indexed by section number 0 to 5, matching the six
     * entries per day in recordInfo.stuTimeSection and the six-entry ID tables below; initViews
     * fills them all in the same index order.
     */
    private View[] timeLayouts = new View[6]; // 时间段行
    TextView[] timeTexts = new TextView[6]; // 时间展示文本

    private TextView[] timeLabels = new TextView[6]; // 时间段标签
    private TextView[] normalChecks = new TextView[6]; // 正常列的复选框
    private TextView[] motionChecks = new TextView[6]; // 移动侦测列的复选框
    private TextView[] alarmChecks = new TextView[6]; // 警告列的复选框

    private DeviceInfo deviceInfo; // 设备
    private int channelNum; // 通道号
    private CFG_RECORD_INFO recordInfo; // 录像配置数据结构
    /**
     * Stays null until the copy chooser returns; applyToSelectedDays does nothing while it is
     * null, and choosing another day empties it.
     */
    private ArrayList<Integer> selectedDays; // 星期几选择结果
    /**
     * Index into weekNames and into the first dimension of stuTimeSection; time-picker results and
     * saved masks are written to this day.
     */
    int currentDay; // 当前所选日期，星期几
    private ProgressDialog progressDialog;

    /**
     * 6个时间段布局ID
     */

    private final static int[] timeLayoutIds = { R.id.detect_time1_layout,
            R.id.detect_time2_layout, R.id.detect_time3_layout,
            R.id.detect_time4_layout, R.id.detect_time5_layout,
            R.id.detect_time6_layout };

    /**
     * 6个时间段时间ID
     */

    private final static int[] timeIds = { R.id.detect_time1,
            R.id.detect_time2, R.id.detect_time3, R.id.detect_time4,
            R.id.detect_time5, R.id.detect_time6 };

    /**
     * 6个时间段标签ID
     */

    private final static int[] timeTextIds = { R.id.detect_time1_text,
            R.id.detect_time2_text, R.id.detect_time3_text,
            R.id.detect_time4_text, R.id.detect_time5_text,
            R.id.detect_time6_text };

    /**
     * 6个时间段的普通复选框
     */

    private final static int[] normalCheckIds = { R.id.time1_normal,
            R.id.time2_normal, R.id.time3_normal, R.id.time4_normal,
            R.id.time5_normal, R.id.time6_normal };

    /**
     * 6个时间段的移动侦测复选框
     */

    private final static int[] motionCheckIds = { R.id.time1_motion,
            R.id.time2_motion, R.id.time3_motion, R.id.time4_motion,
            R.id.time5_motion, R.id.time6_motion };

    /**
     * 6个时间段的警告复选框
     */

    private final static int[] alarmCheckIds = { R.id.time1_alarm,
            R.id.time2_alarm, R.id.time3_alarm, R.id.time4_alarm,
            R.id.time5_alarm, R.id.time6_alarm };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils2.initSettings(this);
        setContentView(R.layout.record_plan_setting);
        // initViews must run before readArguments, because showDay writes into the views that
        // initViews looks up.
        initViews();
        readArguments();
    }

    private void initViews() {
        TextView titleCenter = (TextView)findViewById(R.id.title_center);
        titleCenter.setText(R.string.remote_record);
        ImageView back = (ImageView)findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_btn_back);
        back.setOnClickListener(new SettingBackClickListener(this));
        ImageView save = (ImageView)findViewById(R.id.title_right_image);
        save.setBackgroundResource(R.drawable.title_save_btn);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new SettingSaveClickListener(this));
        detectDateText = (TextView)findViewById(R.id.detect_date);
        detectDateLayout = (RelativeLayout)findViewById(R.id.detect_date_layout);
        detectDateLayout.setOnClickListener(new SettingDateClickListener(this));
        detectCopyText = (TextView)findViewById(R.id.detect_copy);
        detectCopyLayout = findViewById(R.id.detect_copy_layout);
        detectCopyLayout.setOnClickListener(new SettingCopyClickListener(this));
        for (int i = 0; i < 6; i++) {
            timeLayouts[i] = findViewById(timeLayoutIds[i]);
            timeTexts[i] = (TextView)findViewById(timeIds[i]);
            timeLabels[i] = (TextView)findViewById(timeTextIds[i]);
            normalChecks[i] = (TextView)findViewById(normalCheckIds[i]);
            motionChecks[i] = (TextView)findViewById(motionCheckIds[i]);
            alarmChecks[i] = (TextView)findViewById(alarmCheckIds[i]);
            // Each section's three boxes and its row get listeners constructed with this activity
            // and the section index i.
            normalChecks[i].setOnClickListener(new RecordTypeToggleListener(this, i));
            motionChecks[i].setOnClickListener(new RecordPlanToggleListener(this, i));
            alarmChecks[i].setOnClickListener(new RecordSwitchListener(this, i));
            // Appends the 1-based section number to the label text from the layout, e.g. section 0
            // shows its layout text followed by " 1".
            timeLabels[i].setText(timeLabels[i].getText() + " " + (i + 1));
            timeLayouts[i].setOnClickListener(new RecordValueConfirmListener(this, i));
        }
    }

    // 录像掩码：0x04 普通，0x01 移动侦测，0x02 报警
    private void showSection(int section, CFG_TIME_SECTION configTimeSection) {
        // Each box is checked exactly when its bit is set, e.g. a mask of 5 (0x04 | 0x01) checks
        // normal and motion and leaves alarm off; other mask bits are not shown.
        setCheck(normalChecks[section], (configTimeSection.dwRecordMask & 0x04) != 0);
        setCheck(motionChecks[section], (configTimeSection.dwRecordMask & 0x01) != 0);
        setCheck(alarmChecks[section], (configTimeSection.dwRecordMask & 0x02) != 0);
    }

    private void parseTimeRange(int section, String value) {
        // Expects "H:M:S-H:M:S", e.g. "08:00:00-17:30:00" gives begin 8, 0, 0 and end 17, 30, 0
        // for the current day only; a string without '-' or with fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] start_end = value.split("-");
        String[] start = start_end[0].split(":");
        String[] end = start_end[1].split(":");
        recordInfo.stuTimeSection[currentDay][section].nBeginHour = Integer.valueOf(start[0]);
        recordInfo.stuTimeSection[currentDay][section].nBeginMin = Integer.valueOf(start[1]);
        recordInfo.stuTimeSection[currentDay][section].nBeginSec = Integer.valueOf(start[2]);
        recordInfo.stuTimeSection[currentDay][section].nEndHour = Integer.valueOf(end[0]);
        recordInfo.stuTimeSection[currentDay][section].nEndMin = Integer.valueOf(end[1]);
        recordInfo.stuTimeSection[currentDay][section].nEndSec = Integer.valueOf(end[2]);
    }

    void toggleCheck(TextView tv) {
        // The tag holds "on" or "off" as set by setCheck; a box tagged "off" becomes checked and
        // any other tag unchecks it. A null tag would throw NullPointerException, which showDay
        // prevents by setting every box first.
        boolean checked = tv.getTag().equals("off");
        setCheck(tv, checked);
    }

    private void setCheck(TextView tv, boolean checked) {
        // The tag is the state that toggleCheck and saveSectionMask read back; the drawable only
        // mirrors it.
        tv.setTag(checked ? "on" : "off");
        tv.setCompoundDrawablesWithIntrinsicBounds(checked ?
                        R.drawable.devicemanager_check_on :
                        R.drawable.devicemanager_check_off,
                0, 0, 0
        );
    }

    private void readArguments() {
        // deviceId falls back to -1 and channelNum to 0 when the extras are missing; recordInfo
        // comes from the serialized "time" extra and is edited in place from here on.
        int deviceId = getIntent().getIntExtra("deviceId", -1);
        deviceInfo = DeviceDao.getInstance().findById(deviceId);
        channelNum = getIntent().getIntExtra("channelNum", 0);
        recordInfo = (CFG_RECORD_INFO)getIntent().getSerializableExtra("time");
        weekNames = getResources().getStringArray(R.array.week_short);
        // The screen always opens on day index 0.
        currentDay = 0;
        showDay(currentDay);
    }

    private void showDay(int day) {
        // day indexes both weekNames and stuTimeSection[day], and that day must hold at least six
        // sections.
        detectDateText.setText(weekNames[day]);
        CFG_TIME_SECTION[] configTimeSections = recordInfo.stuTimeSection[day];
        for (int i = 0; i < 6; i++) {
            showSection(i, configTimeSections[i]);
            timeTexts[i].setText(TimeSectionFormatter.formatTimeSection(configTimeSections[i]));
        }
    }

    /**
     * Request code 102; the section index and its current text travel with the intent, and case
     * 102 of onActivityResult reads both back.
     */
    void openTimePicker(int index, String value) {
        Intent intent = new Intent();
        intent.setClass(this, DateSettingActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("time", value);
        startActivityForResult(intent, 102);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    final void finishWithResult() {
        Intent intent = new Intent();
        // Returns the edited recordInfo under the same "time" key it arrived with, whether or not
        // it was saved to the device.
        intent.putExtra("time", recordInfo);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.activity_right_back,
                R.anim.activity_left_back);
    }

    final void saveSectionMask(int section) {
        // Sets or clears only bits 0x01, 0x02 and 0x04 of the current day's section from the tags,
        // keeping all other bits; e.g. mask 5 with motion off and alarm and normal on becomes 5 &
        // 0xfffffffe = 4, then 4 | 2 = 6, then 6 | 4 = 6.
        boolean normalMask = normalChecks[section].getTag().equals("on");
        boolean motionMask = motionChecks[section].getTag().equals("on");
        boolean alarmMask = alarmChecks[section].getTag().equals("on");
        CFG_TIME_SECTION configTimeSection = recordInfo.stuTimeSection[currentDay][section];
        if (motionMask) {
            configTimeSection.dwRecordMask |= 1;
        } else {
            configTimeSection.dwRecordMask &= 0xfffffffe;
        }
        if (alarmMask) {
            configTimeSection.dwRecordMask |= 2;
        } else {
            configTimeSection.dwRecordMask &= 0xfffffffd;
        }
        if (normalMask) {
            configTimeSection.dwRecordMask |= 4;
        } else {
            configTimeSection.dwRecordMask &= 0xfffffffb;
        }

    }

    /**
     * Request code 100 with type 1; the current day is sent as a one-element "usefulDays" list.
     * The parameter shadows the field of the same name.
     */
    final void openDayChooser(int currentDay) {
        Intent intent = new Intent();
        intent.setClass(this, WeekdayChooseActivity.class);
        ArrayList<Integer> usefulDays = new ArrayList<Integer>();
        usefulDays.add(currentDay);
        intent.putIntegerArrayListExtra("usefulDays", usefulDays);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * Request code 101 with type 3; the current day travels as "index", and the chosen days come
     * back in "usefulDays".
     */
    final void openCopyDayChooser(int currentDay) {
        Intent intent = new Intent();
        intent.setClass(this, WeekdayChooseActivity.class);
        intent.putExtra("index", currentDay);
        intent.putExtra("type", 3);
        startActivityForResult(intent, 101);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    final void saveConfig() {
        // The progress shown here is closed in onRecordConfigSet, which receives the write result
        // because this activity is passed as the listener.
        showProgress(R.string.common_msg_save_cfg, false);
        RecordConfigManager.getInstance().setRecordConfig(deviceInfo, channelNum, recordInfo, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or one that returns no data, leaves all state unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 100:
                // The chosen day index comes back under the "channelNum" key; switching day also
                // blanks the copy label and empties selectedDays, so later edits are no longer
                // copied anywhere.
                currentDay = data.getIntExtra("channelNum", 0);
                detectDateText.setText(weekNames[currentDay]);
                detectCopyText.setText("");
                showDay(currentDay);
                if (selectedDays != null) {
                    selectedDays.clear();
                }
                break;
            case 101:
                // The list replaces any earlier selection; e.g. days [1, 3] show weekNames[1] + "
                // " + weekNames[3] + " ", since the char joins as text after a String, and the
                // current day is copied onto both right away.
                selectedDays = data.getIntegerArrayListExtra("usefulDays");
                StringBuffer sb = new StringBuffer();
                for (Integer i : selectedDays) {
                    sb.append(weekNames[i] + ' ');
                }
                detectCopyText.setText(sb.toString());
                applyToSelectedDays();
                break;
            case 102:
                // Updates the label and the current day's section from the picker's string, then
                // copies the day again to any chosen copy targets.
                String value = data.getStringExtra("time");
                int index = data.getIntExtra("index", 0);
                timeTexts[index].setText(value);
                parseTimeRange(index, value);
                applyToSelectedDays();
                break;
            default:
                break;
        }
    }

    final void applyToSelectedDays() {
        // Overwrites all six sections, mask and both times, of every selected day with the current
        // day's values; the current day itself is skipped, and == unboxes the Integer so values
        // are compared.
        if (selectedDays == null) return;
        for (int i = 0; i < selectedDays.size(); i++) {
            if (selectedDays.get(i) == currentDay) continue;
            for (int j = 0; j < 6; j++) {
                recordInfo.stuTimeSection[selectedDays.get(i)][j].dwRecordMask =
                        recordInfo.stuTimeSection[currentDay][j].dwRecordMask;
                recordInfo.stuTimeSection[selectedDays.get(i)][j].nBeginHour =
                        recordInfo.stuTimeSection[currentDay][j].nBeginHour;
                recordInfo.stuTimeSection[selectedDays.get(i)][j].nBeginMin =
                        recordInfo.stuTimeSection[currentDay][j].nBeginMin;
                recordInfo.stuTimeSection[selectedDays.get(i)][j].nBeginSec =
                        recordInfo.stuTimeSection[currentDay][j].nBeginSec;
                recordInfo.stuTimeSection[selectedDays.get(i)][j].nEndHour =
                        recordInfo.stuTimeSection[currentDay][j].nEndHour;
                recordInfo.stuTimeSection[selectedDays.get(i)][j].nEndMin =
                        recordInfo.stuTimeSection[currentDay][j].nEndMin;
                recordInfo.stuTimeSection[selectedDays.get(i)][j].nEndSec =
                        recordInfo.stuTimeSection[currentDay][j].nEndSec;
            }
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key hands recordInfo to the caller through finishWithResult before the
            // default key handling runs.
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRecordConfigSet(int result) {
        // 0 means success; one specific error code gets the no-permission text plus message 20003,
        // and every other value gets message 20004. The progress from saveConfig is dismissed in
        // all three cases.
        if (result == 0) {
            showToast(R.string.common_msg_save_cfg_success);
        } else if (result == -2147483623) {
            showToast(getString(R.string.common_msg_no_permission) + ","
                    + ErrorMessageUtil.getErrorMessage(20003, this));
        } else {
            showToast(ErrorMessageUtil.getErrorMessage(20004, this));
        }
        dismissProgress();
    }
}
