/*
 * Shows and edits one alarm-handling configuration for a device channel. The configuration arrives
 * as an intent extra and can be re-fetched through AbortController. Toggle rows keep their on/off
 * state as "on"/"off" view tags. Delay, time-table and channel rows open sub-activities by request
 * code, and onActivityResult writes each result straight into alarmInfo.stuEventHandler.
 * saveConfig copies the toggle tags into the same object and sends it, and the outcome of fetches
 * and saves returns through the AbortListener callbacks. onCreate must run loadConfig before
 * initView, because initView reads channelNames, which loadConfig fills.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.NetSDK.CFG_ALARM_MSG_HANDLE;
import com.company.NetSDK.CFG_NET_MONITOR_ABORT_INFO;
import com.company.NetSDK.CFG_TIME_SECTION;
import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ChannelChooseActivity;
import com.mm.android.direct.gdmssphone.DelaySettingActivity;
import com.mm.android.direct.gdmssphone.DetectSettingActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.monitor.abort.AbortController;
import com.mm.monitor.abort.AbortListener;

import java.util.ArrayList;
import java.util.Locale;

public class AlarmIpcOutlineActivity extends BaseActivity implements AbortListener {
    private DatabaseHelper stateHolder;
    /**
     * Message 100 (channel in arg1, alarm-input index in arg2) and empty message 101 are sent here
     * by requestConfig, onAbortState and loadConfig.
     */
    private Handler handler = new AlarmIpcHandler(this);
    /**
     * Recomputed in loadConfig: true only when the device reports more than one alarm input.
     */
    private boolean multiAlarmIn = true;
    private TextView channelText;
    ImageView startupImage;
    private ImageView detailImage;
    private TextView alarmInText;
    private TextView detectText;
    private TextView dejitterText;
    ImageView sensorImage;
    ImageView flashlightImage;
    private TextView flashlightDelayText;
    ImageView recordImage;
    private TextView recordDelayText;
    private TextView recordChannelText;
    ImageView alarmOutImage;
    private TextView alarmOutDelayText;
    private TextView alarmOutChannelText;
    ImageView snapImage;
    private TextView snapChannelText;
    /**
     * Channel whose configuration alarmInfo currently holds; saveConfig sends to this channel.
     */
    private int alarmChannel = 0;
    /**
     * Channel picked in the chooser (request 108); copied into alarmChannel only when a fetch for
     * it succeeds, so a failed fetch keeps the old channel.
     */
    private int requestedAlarmChannel = 0;
    /**
     * Selected alarm input, zero-based; only changes labels and the chooser selection, never
     * triggers a fetch.
     */
    private int alarmInIndex = 0;
    private View channelLayout;
    private View startupLayout;
    private View detailLayout;
    View detailParent;
    private View alarmInLayout;
    private View detectLayout;
    private View dejitterLayout;
    private View sensorLayout;
    private View flashlightLayout;
    private View flashlightDelayLayout;
    private View recordLayout;
    private View recordDelayLayout;
    private View recordChannelLayout;
    private View alarmOutLayout;
    private View alarmOutDelayLayout;
    private View alarmOutChannelLayout;
    private View snapLayout;
    private View snapChannelLayout;
    /**
     * Filled from ChannelDao in loadConfig; indexed by channel number in the channel labels and
     * choosers.
     */
    private String[] channelNames;
    private String[] alarmInNames;
    /**
     * One label per alarm output; index i maps to the i-th number given to initAlarmOutNames.
     */
    private String[] alarmOutNames;
    private Integer alarmInCount = 0;
    private Integer alarmOutCount = 0;

    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    /**
     * Starts from the intent extra and can only be cleared later, when the configuration reports
     * abFlashEn as false.
     */
    private boolean hasFlashlight = true;

    private DisconnectReceiver receiver;
    boolean disconnected = false;
    /**
     * Monitor guarding state and disconnected between the lifecycle callbacks and other threads.
     */
    byte[] lock = new byte[1];
    PauseResumeState state;

    int dvrType;
    /**
     * Configuration being edited; replaced wholesale by onAbortState on a successful fetch,
     * otherwise mutated in place.
     */
    CFG_NET_MONITOR_ABORT_INFO alarmInfo;

    private int deviceId;
    private DeviceInfo deviceInfo = null;

    /**
     * Reads all intent extras and looks up the device; deviceInfo stays null if deviceId (default
     * -1) has no record, which loadConfig checks.
     */
    private void initData() {
        CommonUtils2.initSettings(this);
        stateHolder = new DatabaseHelper();

        hasFlashlight = getIntent().getBooleanExtra("flashLightInfo", true);
        deviceId = getIntent().getIntExtra("deviceId", -1);
        dvrType = getIntent().getIntExtra("dvrType", 0);
        alarmInCount = getIntent().getIntExtra("alarmInCount", 0);
        alarmOutCount = getIntent().getIntExtra("alarmOutCount", 0);
        alarmInfo = (CFG_NET_MONITOR_ABORT_INFO) getIntent().getSerializableExtra("alamrNetInfo");

        deviceInfo = DeviceDao.getInstance().findById(deviceId);
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_top_in2);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_top_out2);
        // The slide-out animation gets a listener here; toggleDetail itself never sets
        // detailParent to GONE.
        slideOutAnimation.setAnimationListener(new HideViewAnimationListener(this));
    }

    /**
     * Binds every row and attaches a listener; the Command1xx listeners pass their number as the
     * request code to startChannelChoose.
     */
    private void initView() {
        ((TextView) findViewById(R.id.title_center)).setText(R.string.remote_type_alarm_ipc_outline);
        ImageView titleImage = (ImageView) findViewById(R.id.title_left_image);
        titleImage.setBackgroundResource(R.drawable.title_btn_back);
        titleImage.setOnClickListener(new ExitClickListener(this));
        titleImage = (ImageView) findViewById(R.id.title_right_image);
        titleImage.setBackgroundResource(R.drawable.title_save_btn);
        titleImage.setVisibility(View.VISIBLE);
        titleImage.setOnClickListener(new SaveClickListener(this));

        channelText = ((TextView) findViewById(R.id.alarm_channel));
        channelLayout = findViewById(R.id.alarm_channel_layout);
        channelLayout.setOnClickListener(new Command108ClickListener(this));

        startupImage = ((ImageView) findViewById(R.id.alarm_startup));
        startupLayout = findViewById(R.id.alarm_startup_layout);
        startupLayout.setOnClickListener(new StartupToggleClickListener(this));

        detailImage = (ImageView) findViewById(R.id.alarm_detail);
        detailLayout = findViewById(R.id.alarm_detail_layout);
        detailLayout.setOnClickListener(new DetailToggleClickListener(this));
        detailParent = findViewById(R.id.alarm_detail_parent);

        alarmInText = ((TextView) findViewById(R.id.alarm_in));
        alarmInLayout = findViewById(R.id.alarm_in_layout);
        alarmInLayout.setOnClickListener(new Command110ClickListener(this));

        detectText = ((TextView) findViewById(R.id.alarm_detect));
        detectLayout = findViewById(R.id.alarm_detect_layout);
        detectLayout.setOnClickListener(new DetectShowClickListener(this));
        detectLayout.setBackgroundResource(R.color.colour_title_background_n);

        dejitterText = ((TextView) findViewById(R.id.alarm_dejitter));
        dejitterLayout = findViewById(R.id.alarm_dejitter_layout);
        dejitterLayout.setOnClickListener(new DejitterClickListener(this));
        dejitterLayout.setVisibility(View.GONE);

        sensorImage = (ImageView) findViewById(R.id.alarm_sensor);
        sensorLayout = findViewById(R.id.alarm_sensor_layout);
        sensorLayout.setOnClickListener(new DetectToggleClickListener(this));
        sensorLayout.setVisibility(View.GONE);

        flashlightImage = (ImageView) findViewById(R.id.alarm_flash_light);
        flashlightLayout = findViewById(R.id.alarm_flashlight_layout);
        flashlightLayout.setOnClickListener(new FlashlightToggleClickListener(this));

        flashlightDelayText = ((TextView) findViewById(R.id.alarm_flashlight_delay));
        flashlightDelayLayout = findViewById(R.id.alarm_flashlight_delay_layout);
        flashlightDelayLayout.setOnClickListener(new FlashDelayClickListener(this));

        recordImage = (ImageView) findViewById(R.id.alarm_record);
        recordLayout = findViewById(R.id.alarm_record_layout);
        recordLayout.setOnClickListener(new RecordToggleClickListener(this));

        recordDelayText = ((TextView) findViewById(R.id.alarm_record_delay));
        recordDelayLayout = findViewById(R.id.alarm_record_delay_layout);
        recordDelayLayout.setOnClickListener(new RecordDelayClickListener(this));

        recordChannelText = ((TextView) findViewById(R.id.alarm_record_channel));
        recordChannelLayout = findViewById(R.id.alarm_record_channel_layout);
        recordChannelLayout.setOnClickListener(new Command109ClickListener(this));

        alarmOutImage = (ImageView) findViewById(R.id.alarm_alarmout);
        alarmOutLayout = findViewById(R.id.alarm_alarmout_layout);
        alarmOutLayout.setOnClickListener(new AlarmOutToggleClickListener(this));

        alarmOutDelayText = ((TextView) findViewById(R.id.alarm_alarmout_delay));
        alarmOutDelayLayout = findViewById(R.id.alarm_alarmout_delay_layout);
        alarmOutDelayLayout.setOnClickListener(new AlarmOutDelayClickListener(this));

        alarmOutChannelText = ((TextView) findViewById(R.id.alarm_alarmout_channel));
        alarmOutChannelLayout = findViewById(R.id.alarm_alarmout_channel_layout);
        alarmOutChannelLayout.setOnClickListener(new Command111ClickListener(this));

        snapImage = (ImageView) findViewById(R.id.alarm_alarmout_snap);
        snapChannelText = (TextView) findViewById(R.id.snap_channel);

        //快照布局
        snapLayout = findViewById(R.id.alarm_alarmout_snap_layout);
        snapLayout.setOnClickListener(new SnapToggleClickListener(this));
        //快照通道布局
        snapChannelLayout = findViewById(R.id.alarm_alarmout_snap_channel_choose_layout);
        snapChannelLayout.setOnClickListener(new Command112ClickListener(this));

        // With a single preview channel, there is nothing to choose for snapshots, so the row is
        // hidden.
        if (channelNames.length == 1) {
            snapChannelLayout.setVisibility(View.GONE);
        }
    }

    //生成报警输入名称列表
    private void initAlarmInNames(int count) {
        String str = getString(R.string.remote_alarm_in);
        alarmInNames = new String[count];
        for (int i = 0; i < count; ++i) {
            String alarmName = str + String.format(Locale.US, " %02d", i + 1);
            alarmInNames[i] = alarmName;
        }
    }

    /**
     * Re-renders every row from alarmInfo; channel indexes channelNames, and alarmIn only sets the
     * input label, shown one-based (alarmIn 0 shows " 01").
     */
    void updateView(int channel, int alarmIn) {

        CFG_ALARM_MSG_HANDLE stuEventHandler = alarmInfo.stuEventHandler;

        channelText.setText(channelNames[channel]);
        setImageState(startupImage, alarmInfo.bEnable);

        // Built from the index rather than alarmInNames, so it also overwrites the label set just
        // before in the 110 result.
        alarmInText.setText(getString(R.string.remote_alarm_in) + String.format(Locale.US, " %02d", alarmIn + 1));
        detectText.setText("");
        String second = getString(R.string.remote_second);
        dejitterText.setText(String.valueOf(stuEventHandler.nEventLatch) + second);
        // When the device has no flashlight, both flash rows are hidden and the flash toggle's tag
        // is never set here.
        if (hasFlashlight) {
            setImageState(flashlightImage, stuEventHandler.bFlashEnable);
            flashlightDelayText.setText(stuEventHandler.nFlashLatch + second);
        } else {
            flashlightLayout.setVisibility(View.GONE);
            flashlightDelayLayout.setVisibility(View.GONE);
        }

        setImageState(recordImage, stuEventHandler.bRecordEnable);
        recordDelayText.setText(stuEventHandler.nRecordLatch + second);
        // Channel masks are expanded into index arrays by CommonUtil before being rendered as
        // names.
        showRecordChannels(CommonUtil.bitmaskToIndices(stuEventHandler.dwRecordMask));

        setImageState(alarmOutImage, stuEventHandler.bAlarmOutEn);
        alarmOutDelayText.setText(stuEventHandler.nAlarmOutLatch + second);
        showAlarmOutChannels(CommonUtil.bitmaskToIndices(stuEventHandler.dwAlarmOutMask));

        showSnapChannels(CommonUtil.bitmaskToIndices(stuEventHandler.dwSnapshot));
        setImageState(snapImage, stuEventHandler.bSnapshotEn);
    }

    /**
     * The request code passed here comes back to onActivityResult, which reads the chosen value
     * from the "delay" extra; min and max bound the picker.
     */
    void startDelaySetting(int dstAcitvity, int delaySeconds, int minDelay, int maxDelay, String title) {
        Intent intent = new Intent();
        intent.setClass(this, DelaySettingActivity.class);
        intent.putExtra("delay", delaySeconds);
        intent.putExtra("min", minDelay);
        intent.putExtra("max", maxDelay);
        intent.putExtra("configTitle", title);
        startActivityForResult(intent, dstAcitvity);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    //请求服务器
    private void requestConfig(int channel, int alarmIn, boolean useLocal) {
        if (!useLocal) {
            showProgress(R.string.common_msg_wait, false);
            AbortController.getInstance().startAbort(deviceInfo, channel);
        } else {
            if (!alarmInfo.stuEventHandler.abFlashEn) {
                hasFlashlight = false;
            }
            Message message = new Message();
            int i = 0;
            // Channel -1 is rendered as channel 0; onAbortState applies the same mapping.
            if (channel != -1) {
                i = channel;
            }
            message.what = 100;
            message.arg1 = i;
            message.arg2 = alarmIn;
            handler.sendMessage(message);
        }
    }

    /**
     * Flips the on/off tag and selection together; the tag must already be set, since a null tag
     * makes equals throw.
     */
    void toggleImageState(ImageView view) {
        if (view.getTag().equals("off")) {
            view.setTag("on");
            view.setSelected(true);
        } else {
            view.setTag("off");
            view.setSelected(false);
        }
    }

    /**
     * Tag and selected state are kept in step because saveConfig reads the tag, not the selection.
     */
    private void setImageState(ImageView view, boolean state) {
        if (state) {
            view.setTag("on");
            view.setSelected(true);
        } else {
            view.setTag("off");
            view.setSelected(false);
        }
    }

    /**
     * Parses one "mask HH:MM:SS-HH:MM:SS" string into an existing section, e.g. "1
     * 08:00:00-17:30:00" gives mask 1, begin 8:0:0, end 17:30:0. Text without these separators
     * throws.
     */
    private void parseTimeSection(String text, CFG_TIME_SECTION section) {
        String[] parts = text.split(" ");
        section.dwRecordMask = Integer.parseInt(parts[0]);
        parts = parts[1].split("-");
        String[] begin = parts[0].split(":");
        String[] end = parts[1].split(":");
        section.nBeginHour = Integer.parseInt(begin[0]);
        section.nBeginMin = Integer.parseInt(begin[1]);
        section.nBeginSec = Integer.parseInt(begin[2]);
        section.nEndHour = Integer.parseInt(end[0]);
        section.nEndMin = Integer.parseInt(end[1]);
        section.nEndSec = Integer.parseInt(end[2]);
    }

    /**
     * Expects at least 42 strings in day-major order, 7 days by 6 sections, matching what
     * startDetectShow sends; for example, day 2, section 3 reads index 2*6+3 = 15. Sections are
     * overwritten in place.
     */
    private void applyTimeSections(ArrayList<String> timeList) {
        CFG_TIME_SECTION[][] timeSections = alarmInfo.stuEventHandler.stuTimeSection.stuTimeSection;
        for (int j = 0; j < 7; ++j) {
            for (int k = 0; k < 6; ++k) {
                parseTimeSection(timeList.get(j * 6 + k), timeSections[j][k]);
            }
        }
    }

    /**
     * Indices at or beyond the name count are skipped, and each name gets a trailing space, e.g.
     * indices [0,2] with two names give "name0 ".
     */
    private void showRecordChannels(int[] channels) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < channels.length; ++i) {
            int channel = channels[i];

            if (channel < channelNames.length) {
                sb.append(channelNames[channel] + " ");
            }
        }
        //更新UI
        recordChannelText.setText(sb.toString());
    }

    /**
     * Opens the chooser with the current selection for the request code. 108 and 110 send one
     * index and type 100; 109, 111 and 112 send every index of their mask. An unknown code sends
     * null for both extras.
     */
    void startChannelChoose(int requestCode) {
        String[] names = null;
        Intent intent = new Intent();
        CFG_ALARM_MSG_HANDLE stuEventHandler = alarmInfo.stuEventHandler;
        int[] selected;
        switch (requestCode) {
            case 108:
                intent.putExtra("type", 100);
                selected = new int[]{alarmChannel};
                names = channelNames;
                break;
            case 109:
                selected = CommonUtil.bitmaskToIndices(stuEventHandler.dwRecordMask);
                names = channelNames;
                break;
            case 110:
                intent.putExtra("type", 100);
                selected = new int[]{alarmInIndex};
                names = alarmInNames;
                break;
            case 111:
                selected = CommonUtil.bitmaskToIndices(stuEventHandler.dwAlarmOutMask);
                names = alarmOutNames;
                break;
            case 112:
                selected = CommonUtil.bitmaskToIndices(stuEventHandler.dwSnapshot);
                names = channelNames;
                break;
            default:
                selected = null;
                break;
        }
        intent.putExtra("usefulChannel", selected);
        intent.putExtra("channelNames", names);
        intent.setClass(this, ChannelChooseActivity.class);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * Routed through runOnUiThread, so it can be called from threads other than the UI thread.
     */
    void postTip(int resId, boolean flag) {
        runOnUiThread(new ErrorDialogRunnable(this, resId, flag));
    }

    private void showSnapChannels(int[] channels) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < channels.length; ++i) {
            int channel = channels[i];
            if (channel < channelNames.length) {
                sb.append(channelNames[channel] + " ");
            }
        }
        snapChannelText.setText(sb.toString());
    }

    /**
     * Only acts when there is a single alarm input; the record-delay row then becomes the last
     * item and takes the last-item background.
     */
    final void hideChannelViews() {
        if (multiAlarmIn == false) {
            channelLayout.setVisibility(View.GONE);
            recordChannelLayout.setVisibility(View.GONE);
            recordDelayLayout.setBackgroundResource(R.drawable.table_last_item);
            alarmOutChannelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * If no output labels exist yet, they are built from the given indices as a fallback; if that
     * also yields none (empty array), the label text is left unchanged.
     */
    private void showAlarmOutChannels(int[] channels) {
        if (alarmOutNames == null) {
            initAlarmOutNames(channels);
        }
        if (alarmOutNames != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < channels.length; ++i) {
                int channel = channels[i];
                if (channel < alarmOutNames.length) {
                    sb.append(alarmOutNames[channel] + " ");
                }
            }
            alarmOutChannelText.setText(sb.toString());
        }
    }

    /**
     * Numbers are printed as given, not offset, so loadConfig passes 1..alarmOutCount to get
     * labels " 01", " 02" and so on; an empty array leaves alarmOutNames unchanged.
     */
    private void initAlarmOutNames(int[] numbers) {
        int count = numbers.length;
        if (count > 0) {
            String str = getString(R.string.fun_alarm_out);
            alarmOutNames = new String[count];
            for (int j = 0; j < count; ++j) {
                String alarmOutName = str + String.format(Locale.US, " %02d", numbers[j]);
                alarmOutNames[j] = alarmOutName;
            }
        }
    }

    /**
     * Uses detailImage's tag as the expanded flag; expanding makes the panel visible before the
     * slide-in starts.
     */
    final void toggleDetail() {
        if (detailImage.getTag().equals("off")) {
            detailImage.setTag("on");
            detailImage.setSelected(true);
            detailParent.setVisibility(View.VISIBLE);
            detailParent.startAnimation(slideInAnimation);
        } else {
            detailImage.setTag("off");
            detailImage.setSelected(false);
            detailParent.startAnimation(slideOutAnimation);
        }
    }

    /**
     * Serialises the 7x6 time table into 42 strings in the format parseTimeSection reads, so
     * request 102 can parse the edited list back.
     */
    final void startDetectShow() {
        ArrayList<String> timeList = new ArrayList<String>();
        CFG_TIME_SECTION[][] stuTimeSection = alarmInfo.stuEventHandler.stuTimeSection.stuTimeSection;

        for (int i = 0; i < 7; ++i) {
            for (int j = 0; j < 6; ++j) {
                String item = String.format(Locale.US, "%d %02d:%02d:%02d-%02d:%02d:%02d"

                        , stuTimeSection[i][j].dwRecordMask

                        , stuTimeSection[i][j].nBeginHour
                        , stuTimeSection[i][j].nBeginMin
                        , stuTimeSection[i][j].nBeginSec

                        , stuTimeSection[i][j].nEndHour
                        , stuTimeSection[i][j].nEndMin
                        , stuTimeSection[i][j].nEndSec

                );
                timeList.add(item);
            }
        }

        Intent intent = new Intent();
        intent.setClass(this, DetectSettingActivity.class);
        intent.putStringArrayListExtra("time", timeList);
        startActivityForResult(intent, 102);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * Prepares names and flags, then renders the configuration that came with the intent via
     * requestConfig(0, 0, true) instead of fetching it.
     */
    private void loadConfig() {
        if (deviceInfo == null) {
            showToast(R.string.common_msg_connect_timeout);
        } else {
            if (alarmInCount > 1) {
                multiAlarmIn = true;
            } else {
                multiAlarmIn = false;
            }
            handler.sendEmptyMessage(101);
            // Output numbers are one-based: alarmOutCount 2 gives [1, 2] and labels ending " 01"
            // and " 02".
            int[] alarmOutNumbers = new int[alarmOutCount];
            for (int i = 0; i < alarmOutCount; ++i) {
                alarmOutNumbers[i] = i + 1;
            }
            initAlarmInNames(alarmInCount);
            initAlarmOutNames(alarmOutNumbers);
            channelNames = ChannelDao.getInstance().getPreviewChannelNames(deviceId).toArray(new String[0]);
            requestConfig(0, 0, true);
        }
    }

    /**
     * Only the toggles are copied here; delays, masks and time sections were already written into
     * alarmInfo as each sub-activity returned. The progress dialog is closed in onAbortDone.
     */
    final void saveConfig() {
        showProgress(R.string.common_msg_wait, false);
        CFG_ALARM_MSG_HANDLE st = alarmInfo.stuEventHandler;
        alarmInfo.bEnable = startupImage.getTag().equals("on");

        st.bFlashEnable = flashlightImage.getTag().equals("on");
        st.bRecordEnable = recordImage.getTag().equals("on");
        st.bAlarmOutEn = alarmOutImage.getTag().equals("on");
        st.bSnapshotEn = snapImage.getTag().equals("on");

        AbortController.getInstance().startAbortWithInfo(deviceInfo, alarmChannel, alarmInfo);
    }

    private void release() {

    }

    /**
     * Called from both goBack and onDestroy; unregisterDisconnectReceiver nulls the receiver, so a
     * second call does not unregister it again.
     */
    private void cleanup() {
        stateHolder.closeDatabase();
        release();
        unregisterDisconnectReceiver();
    }

    final void goBack() {
        cleanup();
        finish();
        overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }

    final void unregisterDisconnectReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onAbortState(int result, LoginHandle loginHandle, Integer channel, Integer index, CFG_NET_MONITOR_ABORT_INFO info) {
        dismissProgress();
        if (result == 0) {
            alarmInfo = info;
            alarmChannel = requestedAlarmChannel;
            if (!alarmInfo.stuEventHandler.abFlashEn) {
                hasFlashlight = false;
            }
            Message message = new Message();
            if (alarmChannel == -1) {
                alarmChannel = 0;
            }
            message.what = 100;
            message.arg1 = alarmChannel;
            message.arg2 = alarmInIndex;
            handler.sendMessage(message);
        } else {
            showToast(R.string.common_msg_get_cfg_failed);
        }
    }

    @Override
    public void onAbortDone(int result) {
        dismissProgress();
        if (result == 0) {
            showToast(R.string.common_msg_save_cfg_success);
        } else {
            showToast(R.string.common_msg_save_cfg_failed);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled sub-activities change nothing. A missing data intent leaves the delay at 0,
        // and the branches that need data skip it.
        if (resultCode != RESULT_OK) return;
        int i = 0;
        String seconds = getString(R.string.remote_second);
        if (data != null) {
            i = data.getIntExtra("delay", 0);
        }
        // Every branch mutates this shared handler object, so the changes persist until saveConfig
        // or a successful fetch replaces alarmInfo.
        CFG_ALARM_MSG_HANDLE stuEventHandler = alarmInfo.stuEventHandler;
        switch (requestCode) {
            //防抖
            case 103:
                dejitterText.setText(i + seconds);
                stuEventHandler.nEventLatch = i;
                break;

            //灯光
            case 104:
                flashlightDelayText.setText(i + seconds);
                stuEventHandler.nFlashLatch = i;
                break;
            //录像
            case 105:
                recordDelayText.setText(i + seconds);
                stuEventHandler.nRecordLatch = i;
                break;
            //输出
            case 106:
                alarmOutDelayText.setText(i + seconds);
                stuEventHandler.nAlarmOutLatch = i;
                break;
            //报警时间
            case 102:
                if (data != null) {
                    applyTimeSections(data.getStringArrayListExtra("time"));
                }
                break;

            //录像通道
            case 109:
                if (data != null) {
                    int[] channels = data.getIntArrayExtra("usefulChannel");
                    // The previous mask is passed along with the chosen indices; the ab flag is
                    // raised only when at least one channel is chosen.
                    stuEventHandler.dwRecordMask = CommonUtil.indicesToBitmask(channels, stuEventHandler.dwRecordMask);
                    if (channels.length > 0) {
                        stuEventHandler.abRecordMask = true;
                    }
                    showRecordChannels(channels);
                }
                break;

            //输出通道
            case 111:
                if (data != null) {
                    int[] channels = data.getIntArrayExtra("usefulChannel");
                    stuEventHandler.dwAlarmOutMask = CommonUtil.indicesToBitmask(channels, stuEventHandler.dwAlarmOutMask);
                    if (channels.length > 0) {
                        stuEventHandler.abAlarmOutMask = true;
                    }
                    showAlarmOutChannels(channels);
                }
                break;

            //快照通道
            case 112:
                if (data != null) {
                    int[] channels = data.getIntArrayExtra("usefulChannel");
                    stuEventHandler.dwSnapshot = CommonUtil.indicesToBitmask(channels, stuEventHandler.dwSnapshot);
                    if (channels.length > 0) {
                        stuEventHandler.abSnapshot = true;
                    }
                    showSnapChannels(channels);
                }
                break;

            //通道号
            case 108:
                if (data != null) {
                    // Changing the alarm channel needs the device's configuration for that
                    // channel, so this triggers a remote fetch rather than a local redraw.
                    requestedAlarmChannel = data.getIntExtra("channelNum", 0);
                    requestConfig(requestedAlarmChannel, alarmInIndex, false);
                }

                break;

            //报警输入
            case 110:
                if (data != null) {
                    // Changing the alarm input only redraws from the current alarmInfo; no fetch
                    // is made.
                    int chosen = data.getIntExtra("channelNum", 0);
                    alarmInText.setText(alarmInNames[chosen]);
                    alarmInIndex = chosen;
                    updateView(alarmChannel, alarmInIndex);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data and animations must exist before loadConfig and initView use them.
        initData();
        setContentView(R.layout.alarm_motion_config);
        loadConfig();
        initView();

        IntentFilter filter = new IntentFilter();
        filter.addAction("disconnect");
        receiver = new DisconnectReceiver(this);
        // The receiver is registered last and removed in cleanup.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        cleanup();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back is consumed so that cleanup and the reverse transition always run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return handled;
        }
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    protected void onPause() {
        synchronized (lock) {
            state = PauseResumeState.Pause;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        synchronized (lock) {
            // If disconnected was set, the disconnect tip is shown each time the screen resumes.
            state = PauseResumeState.Resume;
            if (disconnected) {
                postTip(R.string.dev_state_disconnected, true);
            }
        }
        // Re-registered on every resume so that fetch and save callbacks reach this instance.
        AbortController.getInstance().setListener(this);
        super.onResume();
    }
}
