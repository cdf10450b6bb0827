/*
 * Lets the user view and edit the external alarm-input configuration of one device, held in a
 * CFG_EXALARMINPUT_INFO passed in the launching intent. onCreate reads the intent extras and
 * builds the channel and alarm names. It then queues the in-memory configuration for display
 * through the handler and binds the views. Later queries and saves go through the
 * ExAlarmController singleton, which reports back through onExAlarmState and onExAlarmDone once
 * onResume has registered this activity as its listener. Each setting row opens a chooser or delay
 * screen with a request code, and onActivityResult writes the returned value straight into
 * alarmInfo. Switch states live in view tags until saveAlarmConfig copies them in and sends the
 * whole struct.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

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
import com.company.NetSDK.CFG_EXALARMINPUT_INFO;
import com.company.NetSDK.CFG_TIME_SECTION;
import com.mm.Component.Login.LoginHandle;
import com.mm.alarm.exinput.ExAlarmController;
import com.mm.alarm.exinput.ExAlarmListener;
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

import java.util.ArrayList;
import java.util.Locale;

/**
 * Configuration page for the external alarm-input of an IPC device.
 */
public class AlarmIpcOutsideActivity extends BaseActivity implements ExAlarmListener {

    /** Whether more than one alarm-input channel is available. */
    private boolean alarmInMultiple = true;

    /**
     * Preview channel names from ChannelDao, indexed by 0-based channel number. They are set in
     * loadAlarmConfig, so this stays null if the device lookup failed. Display methods skip any
     * index at or past its length.
     */
    private String[] channelNames;
    /**
     * Alarm-output labels, built from 1-based numbers in loadAlarmConfig, or built by
     * showAlarmOutChannels if still null.
     */
    private String[] alarmOutNames;
    /**
     * Alarm-input labels, one per input, offered by the 110 chooser and shown again from its
     * result.
     */
    private String[] alarmInNames;

    /** Device type, forwarded from the calling activity. */
    int dvrType;

    /** Identifier of the device being configured. */
    private int deviceId;

    /**
     * Closed by release when the page exits or is destroyed.
     */
    private DatabaseHelper configHelper;
    /**
     * Looked up by deviceId. A null value makes loadAlarmConfig show a toast and stop; otherwise
     * it is passed to every ExAlarmController call.
     */
    private DeviceInfo deviceHandle;

    /** Lifecycle state of this activity (paused/resumed). */
    PauseResumeState lifecycleState;

    /** Number of alarm-input channels on the device. */
    private Integer alarmInCount = 0;

    /** Number of alarm-output channels on the device. */
    private Integer alarmOutCount = 0;

    /**
     * Starts from the launching intent and afterwards can only be cleared, when the loaded config
     * reports abFlashEn false. Once false, each display hides the flash rows and nothing here
     * shows them again.
     */
    private boolean flashLightEnabled = true;

    private View startupLayout;
    private View detailLayout;
    private View alarmOutLayout;
    private View recordLayout;
    private View alarmInLayout;
    private View alarmOutChannelLayout;
    private View recordChannelLayout;
    View detailParent;
    private View channelLayout;
    private View flashlightLayout;
    private View sensorLayout;
    private View dejitterLayout;

    private View recordDelayLayout;

    private View flashlightDelayLayout;

    private View snapLayout;

    private View snapChannelLayout;

    private View alarmOutDelayLayout;
    private View detectLayout;

    private TextView channelText;

    private TextView alarmInText;

    private TextView detectText;

    private TextView dejitterText;

    private TextView flashlightDelayText;

    private TextView recordDelayText;

    private TextView alarmOutDelayText;

    private TextView snapChannelText;

    private TextView recordChannelText;

    private TextView alarmOutChannelText;

    /** Toggle switches for each configurable item. */
    ImageView startupSwitch;
    private ImageView detailSwitch;
    ImageView sensorSwitch;
    ImageView flashlightSwitch;
    ImageView recordSwitch;
    ImageView snapSwitch;
    ImageView alarmOutSwitch;

    /** Channel selected for configuration. */
    private int selectedAlarmIn = 0;

    /** Channel whose configuration is being queried. */
    private int requestedAlarmIn = 0;

    /** Alarm input selected for configuration. */
    private int selectedAlarmOut = 0;

    private DisconnectReceiver disconnectReceiver;

    /**
     * Used by toggleDetail to reveal and hide the detail block.
     */
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    /** Alarm configuration info returned by the SDK. */
    CFG_EXALARMINPUT_INFO alarmInfo;

    /**
     * Used only as a monitor, so lifecycleState and the disconnected check in onResume happen
     * under one lock.
     */
    byte[] lock = new byte[1];

    /**
     * Receives message 100 (show the config) and message 101 (update the channel layout). Messages
     * are queued, so that work runs after the current call returns.
     */
    private Handler handler = new AlarmIpcOutsideHandler(this);

    /**
     * Read in onResume under lock; when true, the disconnection message is shown with exit set.
     */
    boolean disconnected = false;

    /**
     * Must run before setContentView and loadAlarmConfig, since both rely on deviceHandle, the
     * counts and alarmInfo set here. Missing extras fall back to deviceId -1, counts of 0 and
     * flash enabled. The config itself comes only from the serializable extra under the key
     * alamrNetInfo.
     */
    private void loadIntentData() {
        CommonUtils2.initSettings(this);
        configHelper = new DatabaseHelper();
        flashLightEnabled = getIntent().getBooleanExtra("flashLightInfo", true);
        deviceId = getIntent().getIntExtra("deviceId", -1);
        dvrType = getIntent().getIntExtra("dvrType", 0);
        alarmInCount = getIntent().getIntExtra("alarmInCount", 0);
        alarmOutCount = getIntent().getIntExtra("alarmOutCount", 0);
        alarmInfo = (CFG_EXALARMINPUT_INFO) getIntent().getSerializableExtra("alamrNetInfo");
        deviceHandle = DeviceDao.getInstance().findById(deviceId);

        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_top_in2);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_top_out2);
        // The end listener is attached only to the slide-out animation, which toggleDetail starts
        // when closing the detail block.
        slideOutAnimation.setAnimationListener(new HideOnAnimationEndListener(this));
    }

    /**
     * Builds the list of alarm-input channel names.
     *
     * @param count Number of channels.
     */
    private void buildAlarmInNames(int count) {
        // Labels are 1-based with two digits: count 3 gives the prefix plus " 01", " 02" and "
        // 03". Locale.US keeps the digits ASCII, and a count of 0 yields an empty array.
        String alarmPrefix = getString(R.string.remote_alarm_in);
        alarmInNames = new String[count];

        for (int i = 0; i < count; i++) {
            String name = alarmPrefix + String.format(Locale.US, " %02d", i + 1);
            alarmInNames[i] = name;
        }
    }

    /**
     * Displays the configuration for an alarm-input channel.
     *
     * @param alarmInNum  Index of the selected channel.
     * @param alarmOutNum Index of the selected alarm input.
     */
    void showAlarmInConfig(int alarmInNum, int alarmOutNum) {
        // Fills every row from alarmInfo without changing it. Switch rows get their on/off tag
        // through setSwitch so saveAlarmConfig can read them back. alarmInNum indexes
        // channelNames, while alarmOutNum only feeds the 1-based alarm-input label, so 0 shows "
        // 01".
        CFG_ALARM_MSG_HANDLE eventHandler = alarmInfo.stuAlarmIn.stuEventHandler;

        //Display the selected channel.
        channelText.setText(channelNames[alarmInNum]);
        //Show the start-up toggle switch state.
        setSwitch(startupSwitch, alarmInfo.stuAlarmIn.bEnable);
        //Display the selected alarm-input channel.
        alarmInText.setText(getString(R.string.remote_alarm_in) + String.format(Locale.US, " %02d", (alarmOutNum + 1)));

        //Unit suffix for the delay values.
        String second = getString(R.string.remote_second);
        // The detect row shows no summary; its time sections are edited on a separate screen.
        detectText.setText("");
        //Display the de-jitter configuration value.
        dejitterText.setText(eventHandler.nEventLatch + second);
        // Only an nAlarmType of exactly 1 turns the sensor switch on; saveAlarmConfig writes it
        // back as 1 or 0.
        boolean openSensor = alarmInfo.stuAlarmIn.nAlarmType == 1 ? true : false;
        //Show the sensor type.
        setSwitch(sensorSwitch, openSensor);

        // When flash is unsupported, both flash rows are hidden and the flash switch keeps
        // whatever tag it had. saveAlarmConfig still copies that tag into bFlashEnable.
        if (flashLightEnabled) {
            //Show the flash-light toggle switch state.
            setSwitch(flashlightSwitch, eventHandler.bFlashEnable);
            //Display the flash-light delay value.
            flashlightDelayText.setText(eventHandler.nFlashLatch + second);
        } else {
            flashlightLayout.setVisibility(View.GONE);
            flashlightDelayLayout.setVisibility(View.GONE);
        }

        //Show the record toggle switch state.
        setSwitch(recordSwitch, eventHandler.bRecordEnable);
        //Delay value for the recording.
        recordDelayText.setText(eventHandler.nRecordLatch + second);

        //To enable the recording channels.
        int[] tempRecord = CommonUtil.bitmaskToIndices(eventHandler.dwRecordMask);

        // Each mask is turned into indices by CommonUtil and rendered as a space-separated list of
        // names. Indices past the name array are dropped.
        showRecordChannels(tempRecord);
        //Show the alarm-output toggle switch state.
        setSwitch(alarmOutSwitch, eventHandler.bAlarmOutEn);
        //Alarm-output delay value.
        alarmOutDelayText.setText(eventHandler.nAlarmOutLatch + second);
        //To enable the alarm-output channels.
        tempRecord = CommonUtil.bitmaskToIndices(eventHandler.dwAlarmOutMask);
        showAlarmOutChannels(tempRecord);
        //To enable the capture channels.
        tempRecord = CommonUtil.bitmaskToIndices(eventHandler.dwSnapshot);
        showSnapChannels(tempRecord);
        //Show the capture toggle switch state.
        setSwitch(snapSwitch, eventHandler.bSnapshotEn);
    }

    /**
     * Opens the numeric delay editor with the current value and its allowed range. The chosen
     * value comes back in onActivityResult under the same requestCode, where codes 103 to 106
     * write it to the matching latch field and label.
     */
    void startDelaySetting(int requestCode, int delay, int min, int max, String title) {
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, DelaySettingActivity.class);
        mainIntent.putExtra("delay", delay);
        mainIntent.putExtra("min", min);
        mainIntent.putExtra("max", max);
        mainIntent.putExtra("configTitle", title);
        startActivityForResult(mainIntent, requestCode);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * Requests the alarm configuration.
     *
     * @param alarmInIndex    Channel to query, 0-based.
     * @param alarmOutIndex   Alarm input selected for configuration, 0-based.
     * @param sdkAlarm        True to show the configuration already loaded, false to query it from the device.
     */
    private void requestAlarmConfig(final int alarmInIndex, final int alarmOutIndex, final boolean sdkAlarm) {
        // The false branch only starts the device query and returns. The new config arrives
        // asynchronously in onExAlarmState, which dismisses the progress and displays it. The true
        // branch redisplays what alarmInfo already holds.
        if (!sdkAlarm) {
            showProgress(R.string.common_msg_wait, false);
            ExAlarmController.getInstance().startExAlarm(deviceHandle, alarmInIndex);
        } else {
            // If the held config reports no flash support, the flash rows stay hidden for the rest
            // of the page's life.
            if (!alarmInfo.stuAlarmIn.stuEventHandler.abFlashEn) {
                flashLightEnabled = false;
            }

            Message mess = new Message();
            // An input index of -1 is shown as channel 0.
            int inIndex = 0;
            if (alarmInIndex != -1)
                inIndex = alarmInIndex;

            // 100: show the loaded configuration.
            mess.what = 100;
            mess.arg1 = inIndex;
            mess.arg2 = alarmOutIndex;
            handler.sendMessage(mess);
        }
    }

    /**
     * Toggles the given switch and updates its tag to match the new state.
     */
    void toggleSwitch(ImageView imageView) {
        // Any tag other than "off", including "on", switches to off. The tag string is the state
        // that saveAlarmConfig reads; the selection only drives the look.
        String flag = imageView.getTag().toString();

        if (flag.equals("off")) {
            imageView.setTag("on");
            imageView.setSelected(true);
        } else {
            imageView.setTag("off");
            imageView.setSelected(false);
        }
    }

    /**
     * Sets the state of the given switch and updates its tag accordingly.
     *
     * @param imageView The switch to update.
     * @param on        True if the switch should be turned on.
     */
    private void setSwitch(ImageView imageView, boolean on) {
        // Sets the tag and the selection together so the stored state and the drawn state agree.
        if (on) {
            imageView.setTag("on");
            imageView.setSelected(true);
        } else {
            imageView.setTag("off");
            imageView.setSelected(false);
        }
    }


    /**
     * Parses one time-section string into the given section.
     *
     * @param time      A string formatted as follows:
     *                  ${@link CFG_TIME_SECTION#dwRecordMask}+" "+${@link CFG_TIME_SECTION#nBeginHour}+":"+
     *                  ${@link CFG_TIME_SECTION#nBeginMin}+":"+${@link CFG_TIME_SECTION#nBeginSec}+"-"+
     *                  ${@link CFG_TIME_SECTION#nEndHour}+":"+${@link CFG_TIME_SECTION#nEndMin}+":"+
     *                  ${@link CFG_TIME_SECTION#nEndSec}
     * @param section   The time section to populate with the parsed values.
     */
    private void parseTimeSection(String time, CFG_TIME_SECTION section) {
        // Reverses the format built in openDetectSettings: "3 08:00:00-17:30:00" gives mask 3, a
        // begin of 8:0:0 and an end of 17:30:0. A string without the space, the dash or three
        // colon-separated fields throws from the array indexing or parseInt, and nothing here
        // catches it.
        String[] tempDate = time.split(" ");
        section.dwRecordMask = Integer.parseInt(tempDate[0]);
        String[] tempTime = tempDate[1].split("-");
        String[] start = tempTime[0].split(":");
        String[] end = tempTime[1].split(":");
        section.nBeginHour = Integer.parseInt(start[0]);
        section.nBeginMin  = Integer.parseInt(start[1]);
        section.nBeginSec  = Integer.parseInt(start[2]);
        section.nEndHour = Integer.parseInt(end[0]);
        section.nEndMin  = Integer.parseInt(end[1]);
        section.nEndSec  = Integer.parseInt(end[2]);
    }
    /**
     * Initialises the text contents of the time sections.
     *
     * @param sections  A list containing 42 strings (seven days of six time
     *                  intervals), each formatted as follows:
     *                  ${@link CFG_TIME_SECTION#dwRecordMask}+" "+${@link CFG_TIME_SECTION#nBeginHour}+":"+
     *                  ${@link CFG_TIME_SECTION#nBeginMin}+":"+${@link CFG_TIME_SECTION#nBeginSec}+"-"+
     *                  ${@link CFG_TIME_SECTION#nEndHour}+":"+${@link CFG_TIME_SECTION#nEndMin}+":"+
     *                  ${@link CFG_TIME_SECTION#nEndSec}
     */
    private void applyTimeSections(ArrayList<String> sections) {
        // Writes in place into alarmInfo's 7-by-6 array, taking row i, column j from list index
        // i*6+j, so day 2, slot 3 reads entry 15. The list must hold at least 42 entries, in the
        // order openDetectSettings produced them.
        CFG_TIME_SECTION[][] timeSection = alarmInfo.stuAlarmIn.stuEventHandler.stuTimeSection.stuTimeSection;
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 6; j++) {
                parseTimeSection(sections.get(i * 6 + j), timeSection[i][j]);
            }
        }
    }

    // Display the recording channels.
    private void showRecordChannels(int[] values) {
        // With names A, B and C and values 0 and 2, the label becomes "A C " with the trailing
        // space kept; an empty array clears the label.
        StringBuffer channel = new StringBuffer();
        int len = values.length;
        for (int i = 0; i < len; i++) {
            if (values[i] < channelNames.length) {
                channel.append(channelNames[values[i]] + " ");
            }

        }
        recordChannelText.setText(channel.toString());
    }

    /**
     * Initializes the individual settings.
     */
    private void initViews() {
        // Runs after loadAlarmConfig, so channelNames is already set when the snap-channel check
        // at the end reads it. It is null only when the device lookup failed.
        TextView title = (TextView) findViewById(R.id.title_center);
        title.setText(R.string.remote_type_alarm_ipc_outside);


        //The back button.
        ImageView exit = (ImageView) findViewById(R.id.title_left_image);
        exit.setBackgroundResource(R.drawable.title_btn_back);
        exit.setOnClickListener(new ExitClickListener(this));

        ImageView saveConfig = (ImageView) findViewById(R.id.title_right_image);
        saveConfig.setBackgroundResource(R.drawable.title_save_btn);
        saveConfig.setVisibility(View.VISIBLE);
        saveConfig.setOnClickListener(new SaveClickListener(this));
        //Initialise the alarm-channel configuration.
        channelText = (TextView) findViewById(R.id.alarm_channel);
        channelLayout = findViewById(R.id.alarm_channel_layout);
        channelLayout.setOnClickListener(new Action108ClickListener(this));

        //Initialise the start-up toggle-switch configuration.
        startupSwitch = (ImageView) findViewById(R.id.alarm_startup);
        startupLayout = findViewById(R.id.alarm_startup_layout);
        startupLayout.setOnClickListener(new StartupSwitchClickListener(this));

        //Initialise the details option.
        detailSwitch = (ImageView) findViewById(R.id.alarm_detail);
        detailLayout = findViewById(R.id.alarm_detail_layout);
        detailLayout.setOnClickListener(new ToggleDetailClickListener(this));

        //Initial detail parent of IPC alarm outside
        detailParent = findViewById(R.id.alarm_detail_parent);

        //Initialise the alarm-input configuration.
        alarmInText = (TextView) findViewById(R.id.alarm_in);
        alarmInLayout = findViewById(R.id.alarm_in_layout);
        alarmInLayout.setOnClickListener(new Action110ClickListener(this));

        //Initialise the detection time sections.
        detectText = (TextView) findViewById(R.id.alarm_detect);
        detectLayout = findViewById(R.id.alarm_detect_layout);
        detectLayout.setOnClickListener(new DetectSettingsClickListener(this));

        //Initialise the de-jitter configuration.
        dejitterText = (TextView) findViewById(R.id.alarm_dejitter);
        dejitterLayout = findViewById(R.id.alarm_dejitter_layout);
        dejitterLayout.setOnClickListener(new DejitterClickListener(this));

        //Initialize the sensor configuration.
        sensorSwitch = (ImageView) findViewById(R.id.alarm_sensor);
        sensorLayout = findViewById(R.id.alarm_sensor_layout);
        sensorLayout.setOnClickListener(new SensorSwitchClickListener(this));

        //Initialize the flash-light configuration.
        flashlightSwitch = (ImageView) findViewById(R.id.alarm_flash_light);
        flashlightLayout = findViewById(R.id.alarm_flashlight_layout);
        flashlightLayout.setOnClickListener(new FlashlightSwitchClickListener(this));

        flashlightDelayText = (TextView) findViewById(R.id.alarm_flashlight_delay);
        flashlightDelayLayout = findViewById(R.id.alarm_flashlight_delay_layout);
        flashlightDelayLayout.setOnClickListener(new DelayFlashClickListener(this));

        recordSwitch = (ImageView) findViewById(R.id.alarm_record);
        recordLayout = findViewById(R.id.alarm_record_layout);
        recordLayout.setOnClickListener(new RecordSwitchClickListener(this));

        //Display the recording delays.
        recordDelayText = (TextView) findViewById(R.id.alarm_record_delay);
        recordDelayLayout = findViewById(R.id.alarm_record_delay_layout);
        recordDelayLayout.setOnClickListener(new DelayRecordClickListener(this));

        recordChannelText = (TextView) findViewById(R.id.alarm_record_channel);
        recordChannelLayout = findViewById(R.id.alarm_record_channel_layout);
        recordChannelLayout.setOnClickListener(new Action109ClickListener(this));

        //To configure the alarm output.
        alarmOutSwitch = (ImageView) findViewById(R.id.alarm_alarmout);
        alarmOutLayout = findViewById(R.id.alarm_alarmout_layout);
        alarmOutLayout.setOnClickListener(new AlarmOutSwitchClickListener(this));

        //Display the delays of the alarm-output type.
        alarmOutDelayText = (TextView) findViewById(R.id.alarm_alarmout_delay);
        alarmOutDelayLayout = findViewById(R.id.alarm_alarmout_delay_layout);
        alarmOutDelayLayout.setOnClickListener(new DelayAlarmOutClickListener(this));

        //To configure the alarm-output channels.
        alarmOutChannelText = (TextView) findViewById(R.id.alarm_alarmout_channel);
        alarmOutChannelLayout = findViewById(R.id.alarm_alarmout_channel_layout);
        alarmOutChannelLayout.setOnClickListener(new Action111ClickListener(this));

        //To configure the capture.
        snapSwitch = (ImageView) findViewById(R.id.alarm_alarmout_snap);
        snapChannelText = (TextView) findViewById(R.id.snap_channel);
        snapLayout = findViewById(R.id.alarm_alarmout_snap_layout);
        snapLayout.setOnClickListener(new SnapSwitchClickListener(this));

        //To configure the capture channel.
        snapChannelLayout = findViewById(R.id.alarm_alarmout_snap_channel_choose_layout);
        snapChannelLayout.setOnClickListener(new Action112ClickListener(this));
        // With a single preview channel there is nothing to choose, so the capture-channel row is
        // hidden.
        if (channelNames != null && channelNames.length == 1) {
            snapChannelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Displays the channel selector.
     *
     * @param actionType Indicates the action type, which determines the
     *                   channels that can be selected.
     */
    void startChannelChooser(final int actionType) {
        // actionType doubles as the request code, so onActivityResult handles the answer under the
        // same number. Codes 108 and 110 pick one entry and add the type extra 100. Codes 109, 111
        // and 112 preselect the channels set in the current mask, and any other code sends null
        // extras.
        int[] selectedChannels = null;
        String[] names = null;
        Intent mainIntent = new Intent();
        CFG_ALARM_MSG_HANDLE eventHandler = alarmInfo.stuAlarmIn.stuEventHandler;

        switch (actionType) {
            case 108:
                mainIntent.putExtra("type", 100);
                selectedChannels = new int[]{selectedAlarmIn};
                names = channelNames;
                break;

            case 109:
                selectedChannels = CommonUtil.bitmaskToIndices(eventHandler.dwRecordMask);
                names = channelNames;
                break;

            case 110:
                mainIntent.putExtra("type", 100);
                selectedChannels = new int[]{selectedAlarmOut};
                names = alarmInNames;
                break;

            case 111:
                selectedChannels = CommonUtil.bitmaskToIndices(eventHandler.dwAlarmOutMask);
                names = alarmOutNames;
                break;

            case 112:
                selectedChannels = CommonUtil.bitmaskToIndices(eventHandler.dwSnapshot);
                names = channelNames;
                break;

            default:
                break;
        }

        mainIntent.putExtra("usefulChannel", selectedChannels);//Has selected channels id.
        mainIntent.putExtra("channelNames", names);//The channel names.
        mainIntent.setClass(this, ChannelChooseActivity.class);
        startActivityForResult(mainIntent, actionType);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * runOnUiThread lets this be called from any thread: on the UI thread the dialog runnable runs
     * at once, otherwise it is posted.
     */
    void showMessage(final int message, final boolean exit) {
        runOnUiThread(new AlertDialogRunnable(this, message, exit));
    }

    // Display the channels.
    private void showSnapChannels(int[] values) {
        // Same rendering as showRecordChannels, applied to the snapshot mask: out-of-range indices
        // are skipped and each name is followed by a space.
        StringBuffer channel = new StringBuffer();
        int len = values.length;
        for (int i = 0; i < len; i++) {
            if (values[i] < channelNames.length) {
                channel.append(channelNames[values[i]] + " ");
            }

        }
        snapChannelText.setText(channel.toString());
    }

    /**
     * With one alarm input, the channel chooser and the record and alarm-output channel rows are
     * hidden. The record-delay row takes the last-item background because it now ends the table.
     * With several inputs nothing changes here, so nothing is made visible again.
     */
    final void updateChannelVisibility() {
        if (!alarmInMultiple) {
            channelLayout.setVisibility(View.GONE);
            recordChannelLayout.setVisibility(View.GONE);
            recordDelayLayout.setBackgroundResource(R.drawable.table_last_item);
            alarmOutChannelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Displays the alarm-output channels.
     *
     * @param values Indicates which channels should be annotated.
     */
    private void showAlarmOutChannels(int[] values) {
        // Builds names from the given values only if none exist yet. An empty values array leaves
        // them null, and the label is then left unchanged.
        if (alarmOutNames == null) {
            this.buildAlarmOutNames(values);
        }
        if (alarmOutNames != null) {
            StringBuffer channel = new StringBuffer();
            int len = values.length;
            for (int i = 0; i < len; i++) {
                // Values index alarmOutNames directly: with labels for outputs 1 and 2, index 0
                // shows the first label and index 2 or higher is skipped.
                if (values[i] < alarmOutNames.length) {
                    channel.append(alarmOutNames[values[i]] + " ");
                }

            }
            alarmOutChannelText.setText(channel.toString());
        }
    }

    /**
     * Builds the list of alarm-output channel names.
     *
     * @param channels Numbers of the alarm-output channels to name.
     */
    private void buildAlarmOutNames(int[] channels) {
        // Numbers are used as given, not shifted: loadAlarmConfig passes 1 to alarmOutCount, so a
        // count of 2 gives the prefix plus " 01" and " 02". An empty array keeps the existing
        // names, which may be null.
        int length = channels.length;
        if (length > 0) {
            String alarmPrefix = getString(R.string.fun_alarm_out);
            alarmOutNames = new String[length];

            for (int i = 0; i < length; i++) {
                String name = alarmPrefix + String.format(Locale.US, " %02d", channels[i]);
                alarmOutNames[i] = name;
            }
        }
    }

    final void toggleDetail() {
        // Opening makes the detail block visible before animating it in. Closing only starts the
        // slide-out animation and does not change the visibility here; that is left to the
        // animation's end listener.
        String mycar = detailSwitch.getTag().toString();
        if (mycar.equals("off")) {
            detailSwitch.setTag("on");
            detailSwitch.setSelected(true);
            detailParent.setVisibility(View.VISIBLE);
            detailParent.startAnimation(slideInAnimation);
        } else {
            detailSwitch.setTag("off");
            detailSwitch.setSelected(false);
            detailParent.startAnimation(slideOutAnimation);
        }
    }

    final void openDetectSettings() {
        // Serialises the 7-by-6 time sections, day by day with six per day, into 42 strings. Each
        // is the mask, a space, the begin time, a dash and the end time, with two-digit time
        // fields, as in "3 08:00:00-17:30:00". The result returns under request code 102 and is
        // parsed back by applyTimeSections.
        ArrayList<String> time = new ArrayList<String>();
        CFG_TIME_SECTION[][] infos = alarmInfo.stuAlarmIn.stuEventHandler.stuTimeSection.stuTimeSection;
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 6; j++) {
                time.add(String.format(Locale.US, "%d %02d:%02d:%02d-%02d:%02d:%02d",
                        infos[i][j].dwRecordMask,
                        infos[i][j].nBeginHour,
                        infos[i][j].nBeginMin,
                        infos[i][j].nBeginSec,
                        infos[i][j].nEndHour,
                        infos[i][j].nEndMin,
                        infos[i][j].nEndSec));
            }
        }
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, DetectSettingActivity.class);
        mainIntent.putStringArrayListExtra("time", time);
        startActivityForResult(mainIntent, 102);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * Loads the alarm configuration.
     */
    private void loadAlarmConfig() {
        // Without a device the method stops before building any names, so channelNames stays null
        // and no config is displayed.
        if (deviceHandle == null) {
            showToast(R.string.common_msg_connect_timeout);
            return;
        }
        // Only more than one input counts as multiple; a count of 0 or 1 hides the per-channel
        // rows.
        if (alarmInCount > 1) {
            alarmInMultiple = true;
        } else {
            alarmInMultiple = false;
        }
        // 101: update the channel layout.
        handler.sendEmptyMessage(101);

        // Create the alarm-output numbers.
        int[] temp = new int[this.alarmOutCount];
        for (int i = 0; i < this.alarmOutCount; i++) {
            temp[i] = i + 1;
        }

        // Create the alarm-input, alarm-output and channel names.
        this.buildAlarmInNames(this.alarmInCount);
        this.buildAlarmOutNames(temp);
        // Channel names come from the stored preview list for this device. Display code skips any
        // mask index past its end.
        channelNames = ChannelDao.getInstance().getPreviewChannelNames(deviceId).toArray(new String[0]);
        // Displays the configuration passed in the intent for input 0, without querying the
        // device.
        requestAlarmConfig(0, 0, true);
    }

    /**
     * Saves alarm configuration.
     */
    final void saveAlarmConfig() {
        // Delays, channel masks and time sections were already written into alarmInfo by
        // onActivityResult; only the six switch states still live in view tags and are copied in
        // here. The whole struct is then sent for selectedAlarmIn, and onExAlarmDone dismisses the
        // progress and reports the outcome.
        showProgress(R.string.common_msg_wait, false);
        CFG_ALARM_MSG_HANDLE eventHandler = alarmInfo.stuAlarmIn.stuEventHandler;

        alarmInfo.stuAlarmIn.bEnable = startupSwitch.getTag().equals("on");
        // The sensor switch maps back to nAlarmType 1 when on and 0 when off, mirroring
        // showAlarmInConfig.
        alarmInfo.stuAlarmIn.nAlarmType = sensorSwitch.getTag().equals("on") ? 1 : 0;
        eventHandler.bFlashEnable = flashlightSwitch.getTag().equals("on");
        eventHandler.bRecordEnable = recordSwitch.getTag().equals("on");
        eventHandler.bAlarmOutEn = alarmOutSwitch.getTag().equals("on");
        eventHandler.bSnapshotEn = snapSwitch.getTag().equals("on");

        ExAlarmController.getInstance().startExAlarmWithInfo(deviceHandle, selectedAlarmIn, alarmInfo);
    }

    private void releaseResources() {

    }

    /**
     * Closes the helper and unregisters the receiver.
     */
    private void release() {
        // Can run twice, from exitPage and again from onDestroy. unregisterDisconnectReceiver
        // clears its field, so the receiver is unregistered only once.
        configHelper.closeDatabase();
        releaseResources();
        unregisterDisconnectReceiver();
    }

    final void exitPage() {
        // Releases resources before finishing, then plays the backward transition.
        this.release();
        this.finish();
        overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }

    final void unregisterDisconnectReceiver() {
        // The null check and reset make a second call do nothing.
        if (disconnectReceiver != null) {
            unregisterReceiver(disconnectReceiver);
            disconnectReceiver = null;
        }
    }

    /**
     * Receives the alarm configuration queried by the SDK.
     */
    @Override
    public void onExAlarmState(int errorCode, LoginHandle handle, Integer alarmInCount, Integer alarmOutCount, CFG_EXALARMINPUT_INFO result) {
        // Runs after startExAlarm. On success, the fetched struct replaces alarmInfo and the
        // pending requestedAlarmIn becomes selectedAlarmIn. On failure both stay as they were and
        // only a toast is shown. Display goes through message 100 rather than touching views here.
        dismissProgress();
        if (errorCode == 0) {
            this.alarmInfo = result;
            this.selectedAlarmIn = this.requestedAlarmIn;
            if (!this.alarmInfo.stuAlarmIn.stuEventHandler.abFlashEn) {
                this.flashLightEnabled = false;
            }
            Message mess = new Message();
            // An input of -1 is shown as input 0, as in requestAlarmConfig.
            if (this.selectedAlarmIn == -1) {
                this.selectedAlarmIn = 0;
            }
            mess.what = 100;
            mess.arg1 = this.selectedAlarmIn;
            mess.arg2 = this.selectedAlarmOut;
            handler.sendMessage(mess);
        } else {
            showToast(R.string.common_msg_get_cfg_failed);
        }
    }

    @Override
    public void onExAlarmDone(int errorCode) {
        // Outcome of saveAlarmConfig: error code 0 means success, and any other value means
        // failure.
        dismissProgress();
        if (errorCode == 0) {
            showToast(R.string.common_msg_save_cfg_success);
        } else {
            showToast(R.string.common_msg_save_cfg_failed);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled chooser, change nothing. delay
        // defaults to 0 when no data came back, so the delay cases 103 to 106 then write 0.
        super.onActivityResult(requestCode, resultCode, data);
        //Execute only when the result code is defined as a success.
        if (resultCode == RESULT_OK) {
            String second = getString(R.string.remote_second);
            int delay = 0;
            if (data != null) {
                delay = data.getIntExtra("delay", 0);
            }
            CFG_ALARM_MSG_HANDLE eventHandler = alarmInfo.stuAlarmIn.stuEventHandler;
            switch (requestCode) {
                case 108:///< Choose the alarm channel.
                    // Picking an alarm channel queries the device for that channel;
                    // selectedAlarmIn only changes once onExAlarmState succeeds.
                    if (data != null) {
                        //Remember the requested alarm channel.
                        this.requestedAlarmIn = data.getIntExtra("channelNum", 0);
                        //Query the alarm information of the chosen channel.
                        requestAlarmConfig(this.requestedAlarmIn, this.selectedAlarmOut, false);
                    }
                    break;
                case 102:///< The alarm period.
                    if (data != null) {
                        applyTimeSections(data.getStringArrayListExtra("time"));
                    }
                    break;
                case 103:///< The de-jitter delay.
                    dejitterText.setText(delay + second);
                    eventHandler.nEventLatch = delay;
                    break;
                case 104:///< The flash-light delay.
                    flashlightDelayText.setText(delay + second);
                    eventHandler.nFlashLatch = delay;
                    break;
                case 105:///< Recording delays.
                    recordDelayText.setText(delay + second);
                    eventHandler.nRecordLatch = delay;
                    break;
                case 106:///< Alarm-output delays.
                    alarmOutDelayText.setText(delay + second);
                    eventHandler.nAlarmOutLatch = delay;
                    break;
                case 109:///< The recording channels.
                    if (data != null) {
                        int[] channels = data.getIntArrayExtra("usefulChannel");
                        // CommonUtil folds the returned indices into a mask and also receives the
                        // old mask. abRecordMask is set only when at least one channel came back;
                        // an empty selection leaves it as it was.
                        eventHandler.dwRecordMask = CommonUtil.indicesToBitmask(channels, eventHandler.dwRecordMask);
                        if (channels.length > 0) {
                            eventHandler.abRecordMask = true;
                        }
                        this.showRecordChannels(channels);
                    }
                    break;
                case 110:///< The alarm input.
                    if (data != null) {
                        // Changing the alarm input only relabels and redraws from the config
                        // already held; no device query is made.
                        int value = data.getIntExtra("channelNum", 0);
                        alarmInText.setText(alarmInNames[value]);
                        this.selectedAlarmOut = value;
                        showAlarmInConfig(this.selectedAlarmIn, this.selectedAlarmOut);
                    }
                    break;
                case 111:///< The alarm-output channels.
                    if (data != null) {
                        int[] temp = data.getIntArrayExtra("usefulChannel");
                        // Same pattern as the record channels, for the alarm-output mask and its
                        // abAlarmOutMask flag.
                        eventHandler.dwAlarmOutMask = CommonUtil.indicesToBitmask(temp, eventHandler.dwAlarmOutMask);
                        if (temp.length > 0) {
                            eventHandler.abAlarmOutMask = true;
                        }

                        this.showAlarmOutChannels(temp);
                    }
                    break;
                case 112://< The capture channels.
                    if (data != null) {
                        int[] temp = data.getIntArrayExtra("usefulChannel");
                        // Same pattern, for the snapshot mask and abSnapshot.
                        eventHandler.dwSnapshot = CommonUtil.indicesToBitmask(temp, eventHandler.dwSnapshot);
                        if (temp.length > 0) {
                            eventHandler.abSnapshot = true;
                        }
                        this.showSnapChannels(temp);
                    }
                    break;

                default:
                    // Nothing to do.
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Intent data is read before the layout is set. loadAlarmConfig runs
        // before initViews so channelNames exists for the snap-row check. The display messages it
        // queues go through the handler rather than being handled inline.
        super.onCreate(savedInstanceState);
        this.loadIntentData();
        setContentView(R.layout.alarm_motion_config);
        this.loadAlarmConfig();
        this.initViews();
        // The receiver listens for the "disconnect" broadcast action and is unregistered through
        // release.
        IntentFilter filter = new IntentFilter();
        filter.addAction("disconnect");
        disconnectReceiver = new DisconnectReceiver(this);
        registerReceiver(disconnectReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back runs exitPage and consumes the key; all other keys get the default handling.
        boolean retValue = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://Back key: leave this page.
                exitPage();
                retValue = true;
                break;

            default:
                retValue = super.onKeyDown(keyCode, event);
                break;
        }

        return retValue;
    }

    @Override
    protected void onPause() {
        // Written under the lock that onResume holds while it reads the disconnected flag.
        synchronized (lock) {
            this.lifecycleState = PauseResumeState.Pause;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        synchronized (lock) {
            // A disconnect seen while the page was away is reported on return, with exit set to
            // true.
            this.lifecycleState = PauseResumeState.Resume;
            if (this.disconnected) {
                showMessage(R.string.dev_state_disconnected, true);
            }
        }
        // Registered on every resume so the controller's query and save callbacks reach this
        // instance.
        ExAlarmController.getInstance().setListener(this);

        super.onResume();
    }

}
