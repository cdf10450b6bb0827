/*
 * Shows and edits one device's network alarm-input configuration (a CFG_NETALARMIN_INFO) as a
 * screen of toggle rows, delay rows and channel lists. The first configuration and the channel
 * counts arrive as intent extras. Each row opens a sub-screen, and onActivityResult writes its
 * answer straight into configInfo and the matching view. Toggle states live only in each
 * ImageView's "on"/"off" tag until saveConfig copies them into configInfo and sends the whole
 * object through AlarmInputManager. Query and save replies come back through the
 * AlarmInputListener callbacks. onCreate must run loadIntentData, then loadConfig, then initViews.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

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
import com.company.NetSDK.CFG_NETALARMIN_INFO;
import com.company.NetSDK.CFG_TIME_SECTION;
import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ChannelChooseActivity;
import com.mm.android.direct.gdmssphone.DelaySettingActivity;
import com.mm.android.direct.gdmssphone.DetectSettingActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.logic.module.alarminput.AlarmInputListener;
import com.mm.logic.module.alarminput.AlarmInputManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 功能模块：网络报警配置
 */
public class AlarmNetActivity extends BaseActivity implements AlarmInputListener
{

    /**
     * Taken from the "deviceId" extra, or -1 when it is absent; it is used to look up the
     * DeviceInfo and the device's preview channel names.
     */
    private int deviceId;
    private DeviceInfo deviceHandle = null;
    private DatabaseHelper configSession;
    /**
     * Lock object for activityState; onPause and onResume write the state only while holding it.
     */
    byte[] stateLock = new byte[1];
    AlarmNetState activityState;

    /**
     * Set in loadConfig to true only when the device has more than one alarm input; when false,
     * hideUnusedViews hides the channel-selection rows.
     */
    private boolean isAlarmOutEnabled = true;
    /**
     * Alarm-input channel whose configuration is shown and sent by saveConfig; it changes only
     * after a successful query in onAlarmInfoReceived.
     */
    private int alarmInChannel = 0;
    /**
     * Channel picked in the request-108 chooser, held here so that a failed query leaves
     * alarmInChannel and configInfo on the previous channel.
     */
    private int requestedAlarmInChannel = 0;
    /**
     * Despite its name, this is an index into alarmInNames picked with request 110; it is shown in
     * alarmInText and passed as the second argument of showAlarmConfig.
     */
    private int alarmOutChannel = 0;
    private Integer alarmInCount = 0;
    private Integer alarmOutCount = 0;
    /**
     * Configuration being edited; it starts as the intent extra, is replaced by each successful
     * query, and is changed in place by onActivityResult and saveConfig.
     */
    CFG_NETALARMIN_INFO configInfo;
    /**
     * Starts from the "flashLightInfo" extra and is forced to false whenever the loaded handler
     * has abFlashEn false; showAlarmConfig hides both flash rows when it is false.
     */
    private boolean flashLightEnabled = true;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    private String[] alarmInNames; // 报警输入通道名称
    private String[] alarmOutNames; // 报警输出通道名称
    private String[] recordChannelNames; // 录像通道名称
    private DisconnectReceiver disconnectReceiver;
    private TextView channelText;
    private View channelLayout;
    private View startupLayout;
    ImageView startupImage;
    private TextView dejitterText;
    private View dejitterLayout;
    private View sensorLayout;
    ImageView sensorImage;
    private TextView flashDelayText;
    private View flashLayout;
    private View flashDelayLayout;
    ImageView flashImage;
    private TextView recordChannelText;
    private View recordChannelLayout;
    private View recordLayout;
    private TextView recordDelayText;
    private View recordDelayLayout;
    ImageView recordImage;
    private TextView alarmOutChannelText;
    private View alarmOutChannelLayout;
    private View alarmOutLayout;
    private TextView alarmOutDelayText;
    private View alarmOutDelayLayout;
    ImageView alarmOutImage;
    private View snapLayout;
    ImageView snapImage;
    private View snapChannelLayout;
    private TextView snapChannelText;

    private ImageView detailImage;
    View detailParent;
    private TextView detectText;
    private TextView alarmInText;
    private View alarmInLayout;
    private View detectLayout;
    private View detailLayout;

    private Handler handler = new AlarmNetHandler(this);

    int dvrType;

    /**
     * Reads every extra this screen needs and prepares the detail-panel animations; it must run
     * before loadConfig, which uses the counts, deviceId and deviceHandle it sets. Missing count
     * extras default to 0.
     */
    private void loadIntentData()
    {
        CommonUtils2.initSettings(this);
        configSession = new DatabaseHelper();
        flashLightEnabled = getIntent().getBooleanExtra("flashLightInfo", true);
        deviceId = getIntent().getIntExtra("deviceId", -1);
        dvrType = getIntent().getIntExtra("dvrType", 0);
        alarmInCount = getIntent().getIntExtra("alarmInCount", 0);
        alarmOutCount = getIntent().getIntExtra("alarmOutCount", 0);
        configInfo = (CFG_NETALARMIN_INFO) getIntent().getSerializableExtra("alamrNetInfo");
        deviceHandle = DeviceDao.getInstance().findById(deviceId);

        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_in2);
        slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_out2);
        // Only the slide-out animation gets a listener, because toggleDetail leaves the hiding of
        // the panel to the animation's end.
        slideOutAnim.setAnimationListener(new HideAnimationListener(this));
    }

    /**
     * Fills alarmInNames so that index i is the label plus the number i + 1, two digits wide; for
     * example, a length of 3 gives "… 01", "… 02" and "… 03". A length of 0 gives an empty array.
     */
    private void buildAlarmInNames(int arrayLength)
    {
        String alarmInName = getString(R.string.remote_alarm_in);
        alarmInNames = new String[arrayLength];
        for (int i = 0; i < arrayLength; ++i)
        {
            // Locale.US keeps the zero-padded digits ASCII whatever the device language.
            String name = alarmInName + String.format(Locale.US, " %02d", i + 1);
            alarmInNames[i] = name;
        }
    }

    /**
     * Pushes every field of configInfo into its row; alarmInNum must be a valid index into
     * alarmInNames. The second argument is shown one-based, so alarmOutNum 2 is written as "… 03".
     */
    void showAlarmConfig(int alarmInNum, int alarmOutNum)
    {
        CFG_ALARM_MSG_HANDLE stuEventHandler = configInfo.stuEventHandler;
        channelText.setText(alarmInNames[alarmInNum]);
        setImageToggle(startupImage, configInfo.bEnable);
        alarmInText.setText(getString(R.string.remote_alarm_in) + String.format(Locale.US, " %02d", alarmOutNum + 1));
        String secondUnit = getString(R.string.remote_second);
        detectText.setText("");
        dejitterText.setText(String.valueOf(stuEventHandler.nEventLatch) + secondUnit);
        // Alarm type 1 is shown as the sensor toggle being on, and saveConfig maps "on" back to 1
        // and "off" to 0.
        boolean sensor = configInfo.nAlarmType == 1;
        setImageToggle(sensorImage, sensor);

        if (flashLightEnabled)
        {
            setImageToggle(flashImage, stuEventHandler.bFlashEnable);
            flashDelayText.setText(stuEventHandler.nFlashLatch + secondUnit);
        }
        else
        {
            flashLayout.setVisibility(View.GONE);
            flashDelayLayout.setVisibility(View.GONE);
        }
        setImageToggle(recordImage, stuEventHandler.bRecordEnable);
        recordDelayText.setText(stuEventHandler.nRecordLatch + secondUnit);
        // The record mask becomes a list of channel indices that showRecordChannels resolves
        // against recordChannelNames.
        int[] recordChannelList = CommonUtil.bitmaskToIndices(stuEventHandler.dwRecordMask);
        showRecordChannels(recordChannelList);
        setImageToggle(alarmOutImage, stuEventHandler.bAlarmOutEn);
        alarmOutDelayText.setText(stuEventHandler.nAlarmOutLatch + secondUnit);
        int[] alarmOutChannelList = CommonUtil.bitmaskToIndices(stuEventHandler.dwAlarmOutMask);
        showAlarmOutChannels(alarmOutChannelList);

        int[] usefulChannels = CommonUtil.bitmaskToIndices(stuEventHandler.dwSnapshot);
        showSnapChannels(usefulChannels);
        setImageToggle(snapImage, stuEventHandler.bSnapshotEn);
    }

    /**
     * Opens the generic delay editor with the current value and its allowed range; the edited
     * value returns in the "delay" extra to onActivityResult under the same request code (103 to
     * 106).
     */
    void openDelaySetting(int requestCode, int delay, int min, int max, String configTitle)
    {
        Intent i = new Intent();
        i.setClass(this, DelaySettingActivity.class);
        i.putExtra("delay", delay);
        i.putExtra("min", min);
        i.putExtra("max", max);
        i.putExtra("configTitle", configTitle);
        startActivityForResult(i, requestCode);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * When firstLoad is false, it shows a wait dialog and asks the device for the channel's
     * configuration, and the reply arrives later in onAlarmInfoReceived. When firstLoad is true,
     * the configuration from the intent is used directly, and the channel pair is posted to the
     * handler as message 100.
     */
    private void requestConfig(int alarmInNum, int alarmOutNum, boolean firstLoad)
    {
        if (!firstLoad)
        {
            showProgress(R.string.common_msg_wait, false);
            AlarmInputManager.getInstance().queryAlarmInput(deviceHandle, alarmInNum);
        }
        else
        {
            // Same rule as in onAlarmInfoReceived: if the handler does not offer the flash field,
            // the flash rows are hidden.
            if (!configInfo.stuEventHandler.abFlashEn)
            {
                flashLightEnabled = false;
            }

            Message msg = new Message();
            msg.what = 100;
            // A channel of -1 is posted as channel 0.
            if (alarmInNum == -1)
                alarmInNum = 0;
            msg.arg1 = alarmInNum;
            msg.arg2 = alarmOutNum;
            handler.sendMessage(msg);
        }
    }

    /**
     * Flips the on/off tag and the selected state together; the tag must already be non-null, as
     * set by setImageToggle, because getTag().equals would throw on null.
     */
    void toggleImage(ImageView image)
    {
        if (image.getTag().equals("off"))
        {
            image.setTag("on");
            image.setSelected(true);
        }
        else
        {
            image.setTag("off");
            image.setSelected(false);
        }
    }

    /**
     * The tag is the state that saveConfig reads back, and setSelected changes how the image is
     * drawn, so both are always set as a pair.
     */
    private void setImageToggle(ImageView image, boolean state)
    {
        if (state)
        {
            image.setTag("on");
            image.setSelected(true);
        }
        else
        {
            image.setTag("off");
            image.setSelected(false);
        }
    }

    private void parseTimeSection(String source, CFG_TIME_SECTION timeSection)
    {
        String[] array = source.split(" ");
        int week = Integer.parseInt(array[0]);
        timeSection.dwRecordMask = week;

        String time = array[1];
        String[] timeArray = time.split("-");
        String[] timeArray1 = timeArray[0].split(":");
        String[] timeArray2 = timeArray[1].split(":");

        timeSection.nBeginHour = Integer.parseInt(timeArray1[0]);
        timeSection.nBeginMin = Integer.parseInt(timeArray1[1]);
        timeSection.nBeginSec = Integer.parseInt(timeArray1[2]);
        timeSection.nEndHour = Integer.parseInt(timeArray2[0]);
        timeSection.nEndMin = Integer.parseInt(timeArray2[1]);
        timeSection.nEndSec = Integer.parseInt(timeArray2[2]);
    }

    /**
     * Expects at least 42 strings, 7 days of 6 sections each, stored flat in day order; day 2,
     * section 3 is read from index 2*6+3 = 15. The parsed values overwrite the existing section
     * objects in place.
     */
    private void applyTimeSections(ArrayList<String> timeList)
    {
        CFG_TIME_SECTION[][] timeSection = configInfo.stuTimeSection;
        for (int i = 0; i < 7; ++i)
        {
            for (int j = 0; j < 6; ++j)
            {
                String source = timeList.get(i * 6 + j);
                CFG_TIME_SECTION section = timeSection[i][j];
                parseTimeSection(source, section);
            }
        }
    }

    /**
     * Joins the names of the given channel indices, each followed by a space, and silently skips
     * any index past the end of recordChannelNames; an empty list clears the text.
     */
    private void showRecordChannels(int[] channelList)
    {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < channelList.length; ++i)
        {
            int channel = channelList[i];
            if (channel < recordChannelNames.length)
                text.append(recordChannelNames[channel] + " ");
        }
        recordChannelText.setText(text.toString());
    }

    /**
     * 初始化标题栏包括返回按钮与保存按钮的动作
     */
    private void initViews()
    {
        // Must run after loadConfig, because the snapshot-row check at the end reads
        // recordChannelNames, which loadConfig fills.
        TextView titleCenter = (TextView) findViewById(R.id.title_center);
        titleCenter.setText(R.string.remote_type_alarm_network);
        ImageView backButton = (ImageView) findViewById(R.id.title_left_image);
        backButton.setBackgroundResource(R.drawable.title_btn_back);
        backButton.setOnClickListener(new ExitClickListener(this));
        ImageView saveImage = (ImageView) findViewById(R.id.title_right_image);
        saveImage.setBackgroundResource(R.drawable.title_save_btn);
        saveImage.setVisibility(View.VISIBLE);
        saveImage.setOnClickListener(new SaveClickListener(this));
        channelText = (TextView) findViewById(R.id.alarm_channel);
        channelLayout = findViewById(R.id.alarm_channel_layout);
        // Each row gets its own listener class, and each listener holds a reference back to this
        // activity.
        channelLayout.setOnClickListener(new Request108ClickListener(this));
        startupImage = (ImageView) findViewById(R.id.alarm_startup);
        startupLayout = findViewById(R.id.alarm_startup_layout);
        startupLayout.setOnClickListener(new SoundToggleClickListener(this));
        detailImage = (ImageView) findViewById(R.id.alarm_detail);
        detailLayout = findViewById(R.id.alarm_detail_layout);
        detailLayout.setOnClickListener(new ToggleDetailClickListener(this));
        detailParent = findViewById(R.id.alarm_detail_parent);
        alarmInText = (TextView) findViewById(R.id.alarm_in);
        alarmInLayout = findViewById(R.id.alarm_in_layout);
        alarmInLayout.setOnClickListener(new Request110ClickListener(this));
        detectText = (TextView) findViewById(R.id.alarm_detect);
        detectLayout = findViewById(R.id.alarm_detect_layout);
        detectLayout.setOnClickListener(new DetectShowClickListener(this));
        detectLayout.setBackgroundResource(R.color.colour_title_background_n);
        dejitterText = (TextView) findViewById(R.id.alarm_dejitter);
        dejitterLayout = findViewById(R.id.alarm_dejitter_layout);
        dejitterLayout.setOnClickListener(new DejitterClickListener(this));
        // The dejitter and sensor rows are always hidden here, but showAlarmConfig still fills
        // them, and saveConfig still reads the sensor toggle's tag.
        dejitterLayout.setVisibility(View.GONE);
        sensorImage = (ImageView) findViewById(R.id.alarm_sensor);
        sensorLayout = findViewById(R.id.alarm_sensor_layout);
        sensorLayout.setOnClickListener(new DisplayToggleClickListener(this));
        sensorLayout.setVisibility(View.GONE);
        flashImage = (ImageView) findViewById(R.id.alarm_flash_light);
        flashLayout = findViewById(R.id.alarm_flashlight_layout);
        flashLayout.setOnClickListener(new EnableToggleClickListener(this));
        flashDelayText = (TextView) findViewById(R.id.alarm_flashlight_delay);
        flashDelayLayout = findViewById(R.id.alarm_flashlight_delay_layout);
        flashDelayLayout.setOnClickListener(new FlashDelayClickListener(this));
        recordImage = (ImageView) findViewById(R.id.alarm_record);
        recordLayout = findViewById(R.id.alarm_record_layout);
        recordLayout.setOnClickListener(new ArmToggleClickListener(this));
        recordDelayText = (TextView) findViewById(R.id.alarm_record_delay);
        recordDelayLayout = findViewById(R.id.alarm_record_delay_layout);
        recordDelayLayout.setOnClickListener(new RecordDelayClickListener(this));
        recordChannelText = (TextView) findViewById(R.id.alarm_record_channel);
        recordChannelLayout = findViewById(R.id.alarm_record_channel_layout);
        recordChannelLayout.setOnClickListener(new Request109ClickListener(this));
        alarmOutImage = (ImageView) findViewById(R.id.alarm_alarmout);
        alarmOutLayout = findViewById(R.id.alarm_alarmout_layout);
        alarmOutLayout.setOnClickListener(new NotifyToggleClickListener(this));
        alarmOutDelayText = (TextView) findViewById(R.id.alarm_alarmout_delay);
        alarmOutDelayLayout = findViewById(R.id.alarm_alarmout_delay_layout);
        alarmOutDelayLayout.setOnClickListener(new AlarmOutDelayClickListener(this));
        alarmOutChannelText = (TextView) findViewById(R.id.alarm_alarmout_channel);
        alarmOutChannelLayout = findViewById(R.id.alarm_alarmout_channel_layout);
        alarmOutChannelLayout.setOnClickListener(new Request111ClickListener(this));
        snapImage = (ImageView) findViewById(R.id.alarm_alarmout_snap);
        snapChannelText = (TextView) findViewById(R.id.snap_channel);
        snapLayout = findViewById(R.id.alarm_alarmout_snap_layout);
        snapLayout.setOnClickListener(new RecordToggleClickListener(this));

        snapChannelLayout = findViewById(R.id.alarm_alarmout_snap_channel_choose_layout);
        snapChannelLayout.setOnClickListener(new Request112ClickListener(this));
        // With only one recording channel there is nothing to choose, so the snapshot-channel
        // chooser row is removed.
        if (recordChannelNames.length == 1)
        {
            snapChannelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the dialog to the UI thread, so callers running on other threads can use it.
     */
    void showConnectState(int message, boolean connect)
    {
        ShowDialogRunnable alarmNetRunnable = new ShowDialogRunnable(this, message, connect);
        runOnUiThread(alarmNetRunnable);
    }

    /**
     * Snapshots are taken per video channel, so their indices are resolved against
     * recordChannelNames, with the same skipping of out-of-range indices as showRecordChannels.
     */
    private void showSnapChannels(int[] channelList)
    {
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < channelList.length; i++)
        {
            int channel = channelList[i];
            if (channel < recordChannelNames.length)
                names.append(recordChannelNames[channel] + " ");
        }
        snapChannelText.setText(names.toString());
    }

    /**
     * Runs only when isAlarmOutEnabled is false. Because the row beneath the record delay row is
     * hidden, the record delay row is restyled with the last-item background.
     */
    final void hideUnusedViews()
    {
        if (!isAlarmOutEnabled)
        {
            channelLayout.setVisibility(View.GONE);
            recordChannelLayout.setVisibility(View.GONE);
            recordDelayLayout.setBackgroundResource(R.drawable.table_last_item);
            alarmOutChannelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the channel chooser for the given request code. Codes 108 and 110 pass type 100 and
     * the single current channel. Codes 109, 111 and 112 pass the channels decoded from their
     * mask, together with the matching name list. Any other code sends null extras. The chosen
     * channels come back to onActivityResult under the same code.
     */
    void openChannelChooser(int requestCode)
    {
        int[] usefulChannels = null;
        String[] channelNames = null;

        Intent i = new Intent();
        CFG_ALARM_MSG_HANDLE stuEventHandler = configInfo.stuEventHandler;
        switch (requestCode)
        {
        case 108: // 触发报警通道
            i.putExtra("type", 100);
            usefulChannels = new int[] { alarmInChannel };
            channelNames = alarmInNames;
            break;
        case 109: // 录像通道
            usefulChannels = CommonUtil.bitmaskToIndices(stuEventHandler.dwRecordMask);
            channelNames = recordChannelNames;
            break;
        case 110: // 报警输入通道选择
            i.putExtra("type", 100);
            usefulChannels = new int[] { alarmOutChannel };
            channelNames = alarmInNames;
            break;
        case 111: // 触发输出
            usefulChannels = CommonUtil.bitmaskToIndices(stuEventHandler.dwAlarmOutMask);
            channelNames = alarmOutNames;
            break;
        case 112: // 触发抓图
            usefulChannels = CommonUtil.bitmaskToIndices(stuEventHandler.dwSnapshot);
            channelNames = recordChannelNames;
            break;
        default:
            break;
        }

        i.putExtra("usefulChannel", usefulChannels);
        i.putExtra("channelNames", channelNames);
        i.setClass(this, ChannelChooseActivity.class);
        startActivityForResult(i, requestCode);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * If no output names exist yet, they are built from this list; if the list is empty they stay
     * null, and the method returns without touching the text.
     */
    private void showAlarmOutChannels(int[] channelList)
    {
        if (alarmOutNames == null)
            buildAlarmOutNames(channelList);

        if (alarmOutNames == null)
            return;

        StringBuffer text = new StringBuffer();
        for (int i = 0; i < channelList.length; ++i)
        {
            int channel = channelList[i];
            if (channel < alarmOutNames.length)
                text.append(alarmOutNames[channel] + " ");
        }
        alarmOutChannelText.setText(text.toString());
    }

    /**
     * Uses each array value, not its position, as the displayed number; for example, [1, 2] gives
     * "… 01" and "… 02". An empty array leaves alarmOutNames unchanged.
     */
    private void buildAlarmOutNames(int[] indexArray)
    {
        int length = indexArray.length;
        if (length <= 0)
            return;
        String alarmOutName = getString(R.string.fun_alarm_out);
        alarmOutNames = new String[length];
        for (int i = 0; i < length; ++i)
        {
            String name = alarmOutName + String.format(Locale.US, " %02d", indexArray[i]);
            alarmOutNames[i] = name;
        }
    }

    /**
     * Expanding makes the panel visible before the slide-in starts. Collapsing only starts the
     * slide-out and leaves hiding the panel to that animation's listener.
     */
    final void toggleDetail()
    {
        if (detailImage.getTag().equals("off"))
        {
            detailImage.setTag("on");
            detailImage.setSelected(true);
            detailParent.setVisibility(View.VISIBLE);
            detailParent.startAnimation(slideInAnim);
        }
        else
        {
            detailImage.setTag("off");
            detailImage.setSelected(false);
            detailParent.startAnimation(slideOutAnim);
        }
    }

    /**
     * Writes all 42 time sections in the format that parseTimeSection reads back, so text edited
     * in DetectSettingActivity and returned under request 102 round-trips into the same objects.
     */
    final void openDetectShow()
    {
        ArrayList<String> strings = new ArrayList<>();
        CFG_TIME_SECTION[][] configSection = configInfo.stuTimeSection;
        for (int i = 0; i < 7; ++i)
        {
            for (int j = 0; j < 6; ++j)
            {
                String timeFormat = "%d %02d:%02d:%02d-%02d:%02d:%02d";
                Object[] timeArgs =  { configSection[i][j].dwRecordMask,
                        configSection[i][j].nBeginHour,
                        configSection[i][j].nBeginMin,
                        configSection[i][j].nBeginSec,
                        configSection[i][j].nEndHour,
                        configSection[i][j].nEndMin,
                        configSection[i][j].nEndSec };
                String timeCfg = String.format(Locale.US, timeFormat, timeArgs);
                strings.add(timeCfg);
            }
        }
        Intent detectIntent = new Intent();
        detectIntent.setClass(this, DetectSettingActivity.class);
        detectIntent.putStringArrayListExtra("time", strings);
        startActivityForResult(detectIntent, 102);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * With no device record it only shows a toast, and no name arrays are built. Otherwise it sets
     * the alarm-out flag, posts message 101, builds all three name lists and shows the intent's
     * configuration.
     */
    private void loadConfig()
    {
        if (deviceHandle == null)
        {
            showToast(R.string.common_msg_connect_timeout);
        }
        else
        {
            if (alarmInCount > 1)
                isAlarmOutEnabled = true;
            else
                isAlarmOutEnabled = false;
            handler.sendEmptyMessage(101);

            // Output names are numbered from 1 up to alarmOutCount; for example, a count of 2
            // gives the index array [1, 2].
            int[] indexArray = new int[alarmOutCount];
            for (int i = 0; i < alarmOutCount; ++i)
                indexArray[i] = i + 1;
            buildAlarmInNames(alarmInCount);
            buildAlarmOutNames(indexArray);

            // 录像通道
            List<String> nameList = ChannelDao.getInstance().getPreviewChannelNames(deviceId);
            // Record and snapshot channel names are the device's preview channel names stored in
            // the local database.
            recordChannelNames = nameList.toArray(new String[0]);

            // 显示当前配置
            requestConfig(0, 0, true);
        }
    }

    /**
     * Only the six toggles are copied here, because delays, masks and time sections were already
     * written into configInfo by onActivityResult. The whole object is sent for alarmInChannel,
     * and the outcome arrives in onConfigResult.
     */
    final void saveConfig()
    {
        showProgress(R.string.common_msg_wait, false);
        CFG_ALARM_MSG_HANDLE stuEventHandler = configInfo.stuEventHandler;
        configInfo.bEnable = startupImage.getTag().equals("on");
        configInfo.nAlarmType = sensorImage.getTag().equals("on") ? 1 : 0;
        stuEventHandler.bFlashEnable = flashImage.getTag().equals("on");
        stuEventHandler.bRecordEnable = recordImage.getTag().equals("on");
        stuEventHandler.bAlarmOutEn = alarmOutImage.getTag().equals("on");
        stuEventHandler.bSnapshotEn = snapImage.getTag().equals("on");
        AlarmInputManager.getInstance().setAlarmInput(deviceHandle, alarmInChannel, configInfo);
    }

    private void clearState()
    {
    }

    /**
     * Can run twice, once from exitWithAnimation and again from onDestroy; the receiver part is
     * guarded by a null check.
     */
    private void releaseAll()
    {
        configSession.closeDatabase();
        clearState();
        unregisterDisconnectReceiver();
    }

    final void exitWithAnimation()
    {
        releaseAll();
        finish();
        overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }

    /**
     * Setting the field to null after unregistering keeps a second call from unregistering the
     * same receiver again, which Android rejects with an IllegalArgumentException.
     */
    final void unregisterDisconnectReceiver()
    {
        if (disconnectReceiver != null)
        {
            unregisterReceiver(disconnectReceiver);
            disconnectReceiver = null;
        }
    }

    /**
     * On success it adopts the device's configuration, commits the channel chosen in the chooser
     * and redraws through message 100. On failure it keeps the old channel and configuration and
     * only shows a toast.
     */
    @Override
    public void onAlarmInfoReceived(int ret, LoginHandle deviceHandle, Integer nChannelId, Integer nAlarmInPort,
            CFG_NETALARMIN_INFO alarminfo)
    {
        dismissProgress();
        if (ret == 0)
        {
            configInfo = alarminfo;
            alarmInChannel = requestedAlarmInChannel;
            if (!configInfo.stuEventHandler.abFlashEn) // 控制闪光灯的显示
            {
                flashLightEnabled = false;
            }

            Message msg = new Message();
            // A channel of -1 is treated as channel 0 before being stored and posted.
            if (alarmInChannel == -1)
                alarmInChannel = 0;
            msg.what = 100;
            msg.arg1 = alarmInChannel;
            msg.arg2 = alarmOutChannel;
            handler.sendMessage(msg);
        }
        else
        {
            showToast(R.string.common_msg_get_cfg_failed);
        }
    }

    /**
     * A result of 0 means the save succeeded; any other value is reported as a failure.
     */
    @Override
    public void onConfigResult(int result)
    {
        dismissProgress();
        if (result == 0)
        {
            showToast(R.string.common_msg_save_cfg_success);
        }
        else
        {
            showToast(R.string.common_msg_save_cfg_failed);
        }
    }

    /**
     * 该函数为跳转到其他界面的统一的回调接口的入口实现
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled sub-screen changes nothing.
        // When no data comes back, the delay is 0.
        if (resultCode == RESULT_OK)
        {
            int delay = 0;
            String secondUnit = getString(R.string.remote_second);
            if (data != null)
            {
                delay = data.getIntExtra("delay", 0);
            }
            CFG_ALARM_MSG_HANDLE stuEventHandler = configInfo.stuEventHandler;

            switch (requestCode)
            {
            // The returned strings replace all 42 time sections through applyTimeSections.
            case 102: // 布防时段
                if (data != null)
                {
                    ArrayList<String> timeList = data.getStringArrayListExtra("time");
                    applyTimeSections(timeList);
                }
                break;
            // Each delay case updates both the visible text and the matching latch field, so the
            // value is included in the next save.
            case 103: // 防抖延迟
                dejitterText.setText(delay + secondUnit);
                stuEventHandler.nEventLatch = delay;
                break;
            case 104: // 警灯延迟
                flashDelayText.setText(delay + secondUnit);
                stuEventHandler.nFlashLatch = delay;
                break;
            case 105: // 录像延迟
                recordDelayText.setText(delay + secondUnit);
                stuEventHandler.nRecordLatch = delay;
                break;
            case 106: // 触发输出持续时间
                alarmOutDelayText.setText(delay + secondUnit);
                stuEventHandler.nAlarmOutLatch = delay;
                break;
            case 108: // 触发报警通道
                if (data != null)
                {
                    // The new channel is not applied yet; a device query starts, and
                    // onAlarmInfoReceived commits it only if the query succeeds.
                    requestedAlarmInChannel = data.getIntExtra("channelNum", 0);
                    requestConfig(requestedAlarmInChannel, alarmOutChannel, false);
                }
                break;
            case 109: // 录像通道
                if (data != null)
                {
                    int[] channelList = data.getIntArrayExtra("usefulChannel");
                    // The previous mask is passed along with the chosen indices. The "ab" flag is
                    // set only for a non-empty selection, so an empty selection leaves that flag
                    // as it was.
                    stuEventHandler.dwRecordMask = CommonUtil.indicesToBitmask(channelList,
                            stuEventHandler.dwRecordMask);
                    if (channelList.length > 0)
                        stuEventHandler.abRecordMask = true;
                    showRecordChannels(channelList);
                }
                break;
            case 110: // 报警输入通道
                if (data != null)
                {
                    // This local variable hides the field; the field is reached as
                    // this.alarmInChannel when the view is redrawn, while the chosen index goes to
                    // alarmOutChannel.
                    int alarmInChannel = data.getIntExtra("channelNum", 0);
                    alarmInText.setText(alarmInNames[alarmInChannel]);
                    alarmOutChannel = alarmInChannel;
                    showAlarmConfig(this.alarmInChannel, alarmOutChannel);
                }
                break;
            case 111: // 触发输出
                if (data != null)
                {
                    int[] channelList = data.getIntArrayExtra("usefulChannel");
                    stuEventHandler.dwAlarmOutMask = CommonUtil.indicesToBitmask(channelList,
                            stuEventHandler.dwAlarmOutMask);
                    if (channelList.length > 0)
                        stuEventHandler.abAlarmOutMask = true;
                    showAlarmOutChannels(channelList);
                }
                break;
            case 112: // 触发抓图
                if (data != null)
                {
                    int[] usefulChannels = data.getIntArrayExtra("usefulChannel");
                    stuEventHandler.dwSnapshot = CommonUtil.indicesToBitmask(usefulChannels, stuEventHandler.dwSnapshot);
                    if (usefulChannels.length > 0)
                        stuEventHandler.abSnapshot = true;
                    showSnapChannels(usefulChannels);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * The order matters: extras are read before loadConfig uses them, the layout is set before
     * initViews looks up views, and loadConfig runs before initViews because initViews reads
     * recordChannelNames. The receiver listens for the "disconnect" broadcast action.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        loadIntentData();
        setContentView(R.layout.alarm_motion_config);
        loadConfig();
        initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("disconnect");
        disconnectReceiver = new DisconnectReceiver(this);
        registerReceiver(disconnectReceiver, intentFilter);
    }

    @Override
    protected void onDestroy()
    {
        releaseAll();
        super.onDestroy();
    }

    /**
     * 监听返回按键，回退带动画效果
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // The back key leaves through the same path as the title back button, releasing resources
        // before finishing.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK)
        {
            exitWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        synchronized (stateLock)
        {
            activityState = AlarmNetState.Pause;
        }
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        synchronized (stateLock)
        {
            activityState = AlarmNetState.Resume;
            // If the disconnect flag was set while the screen was away, the disconnected dialog is
            // shown once it returns.
            if (isDisconnected)
            {
                showConnectState(R.string.dev_state_disconnected, true);
            }
        }
        // The listener is registered again on every resume, so query and save replies reach this
        // instance.
        AlarmInputManager.getInstance().setListener(this);
        super.onResume();
    }

    /**
     * Read in onResume while holding stateLock; when it is true, the disconnected-state dialog is
     * shown.
     */
    boolean isDisconnected = false;
}
