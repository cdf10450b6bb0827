/*
 * Shows a device channel's weekly recording schedule and lets the user switch channels or open an
 * editor for it. onCreate builds the views, then initData loads the device, its preview channel
 * names and an optional starting CFG_RECORD_INFO from the launching intent. refreshView turns the
 * config's seven-by-six time-section grid into per-day lists and hands them to RecordScheduleView.
 * Picking a channel fetches that channel's config asynchronously and lands in onRecordConfigGot. A
 * result returned from the editor replaces recordInfo directly without fetching.
 */
package com.mm.android.direct.cctv.remoteconfig.recordplan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.CFG_RECORD_INFO;
import com.company.NetSDK.CFG_TIME_SECTION;
import com.mm.logic.setting.record.RecordConfigGetListener;
import com.mm.logic.setting.record.RecordConfigManager;
import com.mm.android.direct.cctv.remoteconfig.model.TimeOfDay;
import com.mm.android.direct.cctv.remoteconfig.model.TimeRange;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ChannelChooseActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecordPlanConfigActivity extends BaseActivity implements RecordConfigGetListener {
    private RelativeLayout channelChooseLayout;
    private TextView channelChooseText;
    private int channelCount;
    private String[] channelNames;
    private int currentChannel;
    private DeviceInfo device;
    private CFG_RECORD_INFO recordInfo;
    private RecordScheduleView recordScheduleView;
    private Map<String, List<ConfigTriple>> weekTimes;
    private ProgressDialog progressDialog;
    
    
    /**
     * Builds one triple from a single time section, and all three slots share the same begin–end
     * range. Mask bit 4 fills the first slot, bit 1 the second and bit 2 the third, and a clear
     * bit leaves that slot null. For example, mask 5 fills the first and second slots and leaves
     * the third null.
     */
    private ConfigTriple toTimeSlot(CFG_TIME_SECTION section) {
        TimeOfDay b = new TimeOfDay(section.nBeginHour, section.nBeginMin, section.nBeginSec);
        TimeOfDay e = new TimeOfDay(section.nEndHour, section.nEndMin, section.nEndSec);
        TimeRange timeRange = new TimeRange(b, e);
        return new ConfigTriple(
                (section.dwRecordMask & 4) == 4 ? timeRange : null,
                (section.dwRecordMask & 1) == 1 ? timeRange : null,
                (section.dwRecordMask & 2) != 2 ? null : timeRange);
    }

    /**
     * Does nothing until a config has been loaded or passed in. The editor receives the device id,
     * the current config and the channel. Its reply comes back under request code 0.
     */
    final void startRecordPlanSetting() {
        if (this.recordInfo != null) {
            Intent intent = new Intent();
            intent.setClass(this, RecordPlanSettingActivity.class);
            intent.putExtra("deviceId", this.device.getId());
            intent.putExtra("time", this.recordInfo);
            intent.putExtra("channelNum", this.currentChannel);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
        }
    }

    /**
     * currentChannel is set before the asynchronous call, so the later refresh labels the new
     * channel even if the fetch fails.
     */
    private void requestRecordPlan(int channel) {
        showProgress(R.string.common_msg_get_cfg, false);
        this.currentChannel = channel;
        RecordConfigManager.getInstance().getRecordConfig(this.device, this.currentChannel, this);
    }

    private void setRecordInfo(CFG_RECORD_INFO info) {
        this.recordInfo = info;
        refreshView();
    }

    /**
     * The current channel is sent as the single-element "usefulChannel" array. The result returns
     * under request code 100, which onActivityResult uses to tell it apart from the editor's
     * reply.
     */
    final void chooseChannel() {
        Intent intent = new Intent();
        intent.putExtra("type", 100);
        intent.putExtra("channelNames", this.channelNames);
        intent.putExtra("usefulChannel", new int[]{this.currentChannel});
        intent.setClass(this, ChannelChooseActivity.class);
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_center)).setText(R.string.remote_type_storage_time);
        
        ImageView imageView = (ImageView) findViewById(R.id.title_left_image);
        imageView.setBackgroundResource(R.drawable.title_btn_back);
        imageView.setOnClickListener(new RecordPlanConfigExitClickListener(this));
        
        ImageView titleRightImage = (ImageView) findViewById(R.id.title_right_image);
        // 0 is View.VISIBLE, which shows the edit button that is hidden by default in the title
        // bar.
        titleRightImage.setVisibility(0);
        titleRightImage.setBackgroundResource(R.drawable.title_btn_modify);
        titleRightImage.setOnClickListener(new RecordPlanConfigSettingClickListener(this));
        
        this.channelChooseLayout = (RelativeLayout) findViewById(R.id.channel_choose_layout);
        this.channelChooseLayout.setOnClickListener(new RecordPlanConfigChannelClickListener(this));
        this.channelChooseText = (TextView) findViewById(R.id.channel_choose_text);
        this.recordScheduleView = (RecordScheduleView) findViewById(R.id.record_plan_view);
    }

    private void initData() {
    	
        // A missing extra yields -1, which is then passed to both DAO lookups.
        int id = getIntent().getIntExtra("deviceId", -1);
        this.device = DeviceDao.getInstance().findById(id);
        this.channelNames = ChannelDao.getInstance().getPreviewChannelNames(id).toArray(new String[0]);
        this.channelCount = this.channelNames.length;
        this.currentChannel = 0;
        this.recordInfo = (CFG_RECORD_INFO) getIntent().getSerializableExtra("recordPlan");
        refreshView();
    }

    /**
     * Requires a non-empty channelNames and an in-range currentChannel, or the label lookup
     * throws. When recordInfo is null only the label changes, so whatever schedule was last set
     * stays on screen.
     */
    private void refreshView() {
        this.channelChooseText.setText(this.channelNames[this.currentChannel]);
        if (this.recordInfo != null) {
        	String[] strings = getResources().getStringArray(R.array.week_short);
            // A LinkedHashMap keeps the days in the order of the week_short array, which therefore
            // needs at least seven entries.
            this.weekTimes = new LinkedHashMap<>();
            for (int i = 0; i < 7; i++) {
                List<ConfigTriple> times = new ArrayList<>();
                for (int j = 0; j < 6; j++) {
                    // toTimeSlot never returns null, so each day always gets all six of its
                    // sections.
                    ConfigTriple timeSlot = toTimeSlot(this.recordInfo.stuTimeSection[i][j]);
                    if (timeSlot != null) {
                        times.add(timeSlot);
                    }
                }
                this.weekTimes.put(strings[i], times);
            }
            this.recordScheduleView.setTimes(this.weekTimes);
            // 8 is View.GONE, which hides the channel picker for single-channel devices. This only
            // runs once a config is present.
            if (this.channelCount == 1) {
                this.channelChooseLayout.setVisibility(8);
            }
        }
    }

    private void hideProgress() {
        dismissProgressDialog();
    }

    final void exitActivity() {
        hideProgress();
        finish();
        overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }

    private void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override
    public void onRecordConfigGot(int result, CFG_RECORD_INFO info) {
        // A result of 0 means success. Any other value clears the schedule to seven empty days and
        // shows error 20003, so a stale plan from the previous channel is not left on screen.
        if (result == 0) {
            this.recordInfo = info;
        } else {
            this.recordInfo = null;
            String[] strings = getResources().getStringArray(R.array.week_short);
            this.weekTimes = new LinkedHashMap<>();
            for (int i = 0; i < 7; i++) {
                this.weekTimes.put(strings[i], new ArrayList<ConfigTriple>());
            }
            this.recordScheduleView.setTimes(this.weekTimes);
            showToast(ErrorMessageUtil.getErrorMessage(20003, this));
        }
        dismissProgress();
        // With recordInfo null after a failure, this only updates the channel label and keeps the
        // empty schedule set above.
        refreshView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request other than 100 that returns RESULT_OK is treated as the editor's reply. On
        // RESULT_OK, data is assumed to be non-null.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            requestRecordPlan(data.getIntExtra("channelNum", 0));
        } else if (resultCode == RESULT_OK) {
            setRecordInfo((CFG_RECORD_INFO) data.getSerializableExtra("time"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils2.initSettings(this);
        setContentView(R.layout.record_plan_config);
        initViews();
        initData();
        new IntentFilter().addAction("disconnect");
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. It is routed through exitActivity so the back key plays the
        // same reverse slide animation as the title-bar back button.
        if (keyCode == 4) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
