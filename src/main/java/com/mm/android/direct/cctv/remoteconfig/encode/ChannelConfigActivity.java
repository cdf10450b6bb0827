/*
 * Edits the video encoding of one device channel, either its main or its sub stream, through the
 * EncodeConfigManager singleton. onCreate loads the device, the manager's cached values and
 * allowed options, and the channel names. initViews then wires every view and draws the sub stream
 * of channel 0. Changes to encode mode, resolution, frame rate or channel are sent to the manager
 * and come back through onEncodeInfo, which redraws the screen. Bit rate control, quality, the
 * audio and video switches and the bit rate are written straight into the manager. Saving
 * validates the input, calls requestEncodeWithName and gets its answer in onSaveRequested.
 * Callbacks reach this screen only after onResume has registered it as the listener.
 */
package com.mm.android.direct.cctv.remoteconfig.encode;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.company.NetSDK.CFG_VIDEOENC_OPT;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.commonmodule.commonSpinner.CommonSpinnerActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ChannelChooseActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.encode.EncodeOptions;
import com.mm.encode.ResolutionTable;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.model.ConfigTable;
import com.mm.model.DeviceChannelList;
import com.mm.model.ValueHolder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ChannelConfigActivity extends BaseActivity
implements View.OnClickListener, EncodeConfigListener{
    private TextView channelText;
    private EditText channelNameText;
    private TextView mainTab;
    private TextView subTab;
    private TextView encodeModeText;
    private ImageView videoEnableBtn;
    private ImageView audioEnableBtn;
    private TextView resolutionText;
    private TextView frameRateText;
    private TextView bitRateControlText;
    private TextView qualityText;
    private EditText bitRateText;
    private View channelLabel;
    private View encodeModeLabel;
    private View resolutionLabel;
    private View frameRateLabel;
    private View bitRateControlLabel;
    private View qualityLabel;
    private View bitRateLabel;
    private View videoEnableLabel;


    private int channelIndex = 0;          //视频通道，从0开始
    private int encodeModeIndex;           //编码模式号
    private int resolutionIndex;           //分辨率选项号
    private int frameRateIndex;            //帧率选项号
    private int bitRateControlIndex;       //码流控制号
    private int qualityIndex;              //图像质量
    private boolean mainStream = false;    //是否是主码流(主/辅)

    /**
     * Set when a save request is sent and cleared in onSaveRequested. While set, further save taps
     * are ignored.
     */
    private boolean saving = false;
    private DeviceInfo device;
    /**
     * Allowed options per stream, read only at index 0 of primary and secondary. encodeInfo holds
     * the current values. A null encodeInfo makes the spinners, switches, stream tabs and save do
     * nothing.
     */
    private ConfigTable encodeConfig;
    private CFG_ENCODE_INFO encodeInfo;

    private List<String> channelNames;            //设备通道名
    private List<String> channelLabels = new ArrayList<String>();       //列表显示用通道标题
    private List<String> resolutionOptions = new ArrayList<String>();              //分辨率选项
    private List<Integer> frameRateOptions = new ArrayList<Integer>();             //帧率选项
    private List<String> encodeModeOptions = new ArrayList<String>();                       //编码模式
    private List<String> bitRateControlOptions = new ArrayList<String>();                    //码流控制
    private List<String> qualityOptions = new ArrayList<String>();                           //图像质量

    /**
     * Both the title back button and the hardware back key end here. It resets the shared manager
     * and then finishes with RESULT_CANCELED.
     */
    private void exitConfig() {
        EncodeConfigManager.getInstance().reset();
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }

    /**
     * Only shows progress and asks the manager to apply the change. The redraw and dismissProgress
     * happen later in onEncodeInfo, as they do for resolution and frame rate.
     */
    private void changeEncodeMode(int index) {
        showProgress(R.string.common_msg_get_cfg, false);
        String newSelect = encodeModeOptions.get(index);
        EncodeConfigManager.getInstance().setCompression(device, channelIndex, mainStream, newSelect);
    }

    private void setQualityVisible(boolean qualityVisible) {
        if (!qualityVisible) {
            qualityLabel.setVisibility(View.GONE);
        } else {
            qualityLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the selected stream's current values (videoOpt) and its allowed options (videoConfig)
     * and records the stream in mainStream. It then fills each row from them, clamping values that
     * fall outside the options. Row positions come from the channelIndex field.
     */
    private void showChannelConfig(boolean showMainStream, int channel) {
        if (encodeInfo != null) {
            channelText.setText(channelLabels.get(channelIndex));
            channelNameText.setText(channelNames.get(channelIndex));

            CFG_VIDEOENC_OPT videoOpt;
            DeviceChannelList videoConfig;
            if (showMainStream) {
                // The video enable row is shown only for the sub stream.
                videoEnableLabel.setVisibility(View.GONE);
                videoOpt = encodeInfo.stuMainStream[0];
                videoConfig = encodeConfig.primary[0];

                mainTab.setSelected(true);
                subTab.setSelected(false);
                mainStream = true;
            } else {
                videoEnableLabel.setVisibility(View.VISIBLE);
                videoOpt = encodeInfo.stuExtraStream[0];
                videoConfig = encodeConfig.secondary[0];

                mainTab.setSelected(false);
                subTab.setSelected(true);
                mainStream = false;
            }

            //编码模式
            encodeModeOptions = (ArrayList<String>) videoConfig.names;
            String selectedEncodeMode = "";
            // The codec name is looked up by emCompression. If it is not offered, the text stays
            // empty and encodeModeIndex keeps its earlier value.
            if (encodeModeOptions.contains(EncodeOptions.codecNames[videoOpt.stuVideoFormat.emCompression])) {
                int index = encodeModeOptions.indexOf(EncodeOptions.codecNames[videoOpt.stuVideoFormat.emCompression]);
                selectedEncodeMode = encodeModeOptions.get(index);
                encodeModeIndex = index;
            }
            // When the stream reports a profile, a listed H.264 profile name replaces plain H.264
            // or a missing match. emProfile is 1-based, so emProfile 1 reads h264ProfileNames[0].
            if ((selectedEncodeMode.equals("") || selectedEncodeMode.equals("H.264")) && videoOpt.stuVideoFormat.abProfile) {
                if (encodeModeOptions.contains(EncodeOptions.h264ProfileNames[videoOpt.stuVideoFormat.emProfile - 1])) {
                    int index = encodeModeOptions.indexOf(EncodeOptions.h264ProfileNames[videoOpt.stuVideoFormat.emProfile - 1]);
                    selectedEncodeMode = encodeModeOptions.get(index);
                    encodeModeIndex = index;
                }
            }
            encodeModeText.setText(selectedEncodeMode);

            //音/视频编码开关
            videoEnableBtn.setSelected(videoOpt.bVideoEnable);
            // With video off, audio is cleared and locked, so it cannot be enabled on its own.
            if (!videoOpt.bVideoEnable) {
                audioEnableBtn.setSelected(false);
                audioEnableBtn.setEnabled(false);
            } else {
                audioEnableBtn.setSelected(videoOpt.bAudioEnable);
                audioEnableBtn.setEnabled(true);
            }

            //分辨率
            resolutionOptions = videoConfig.ids;
            String selectedResolution = ResolutionTable.formatResolution(videoOpt.stuVideoFormat.nWidth, videoOpt.stuVideoFormat.nHeight);
            // If the current size is not offered, the first option is shown.
            resolutionIndex = 0;
            for (int i = 0; i < resolutionOptions.size(); i++) {
                if (resolutionOptions.get(i).equals(selectedResolution)) {
                    resolutionIndex = i;
                    break;
                }
            }
            resolutionText.setText(resolutionOptions.get(resolutionIndex));

            //帧率
            frameRateOptions.clear();
            // The options run from 1 to total, so index = rate - 1. With total 25 and a device
            // rate of 30, the screen shows 25 and the index is 24.
            int maxFrameRate = videoConfig.total;
            for (int i = 1; i <= maxFrameRate; i++) {
                frameRateOptions.add(i);
            }
            int currentFrameRate = (int) videoOpt.stuVideoFormat.nFrameRate;
            if (currentFrameRate > maxFrameRate) {
                currentFrameRate = maxFrameRate;
            }
            frameRateIndex = currentFrameRate - 1;
            frameRateText.setText(String.valueOf(currentFrameRate));

            //码率类型
            bitRateControlIndex = videoOpt.stuVideoFormat.emBitRateControl;
            // MJPG offers only the first bit rate type, forces index 0 and hides quality.
            if (selectedEncodeMode.equals("MJPG")) {
                setQualityVisible(false);
                this.bitRateControlOptions = Arrays.asList(getResources().getStringArray(R.array.remote_chn_bit_rate_type)[0]);
                bitRateControlIndex = 0;
            } else {
                setQualityVisible(true);
                this.bitRateControlOptions = Arrays.asList(getResources().getStringArray(R.array.remote_chn_bit_rate_type));
            }
            // Index 0 also hides quality for any other codec, matching changeBitRateControl.
            if (bitRateControlIndex == 0) {
                setQualityVisible(false);
            }
            bitRateControlText.setText(bitRateControlOptions.get(bitRateControlIndex));

            //图像质量
            qualityIndex = videoOpt.stuVideoFormat.emImageQuality - 1;
            if (qualityIndex > qualityOptions.size() - 1) {
                qualityIndex = qualityOptions.size() - 1;
            }
            if (qualityIndex < 0) {
                qualityIndex = 0;
            }
            qualityText.setText(qualityOptions.get(qualityIndex));

            //码率
            int currentBitRate = videoOpt.stuVideoFormat.nBitRate;
            // The shown bit rate is clamped to startIndex..endIndex. With a range of 32..8192 and
            // a device value of 10000, the field shows 8192.
            int minBitRate = videoConfig.startIndex;
            int maxBitRate = videoConfig.endIndex;
            if (currentBitRate < minBitRate) {
                currentBitRate = minBitRate;
            }
            if (currentBitRate > maxBitRate) {
                currentBitRate = maxBitRate;
            }
            bitRateText.setText(String.valueOf(currentBitRate));
        } else {
            // With no config, the rows are blanked and a failure toast is shown.
            clearConfigView();
        }
    }

    /**
     * Returns true only when the field is non-empty, the config is loaded, and either the bit rate
     * row is hidden or the number lies in the stream's range. The range comes from the parameter,
     * while the value is stored in the manager under the field mainStream. Every caller passes the
     * field, so the two agree.
     */
    private boolean validateBitRate(Boolean mainStream) {
        boolean validateSuccess = false;

        if (bitRateText.getText().toString()==null||!(bitRateText.getText().toString().trim().length()>0)) {
            showToast(getString(R.string.remote_chn_bit_rate_not_null));
            bitRateText.requestFocus();
        } else if (encodeConfig == null || encodeInfo == null) {
            validateSuccess = false;
        } else {
            DeviceChannelList videoConfig;
            if (mainStream) {
                videoConfig = encodeConfig.primary[0];
            } else {
                videoConfig = encodeConfig.secondary[0];
            }
            if (bitRateLabel.getVisibility() == View.GONE) {
                validateSuccess = true;
            } else {
                try {
                    // Text that does not parse lands in the catch below and shows a generic error.
                    int bitRate = Integer.valueOf(bitRateText.getText().toString().trim());
                    int minBitRate = videoConfig.startIndex;
                    int maxBitRate = videoConfig.endIndex;
                    String errorMessage = getString(R.string.remote_chn_bit_rate_range) +" "+ minBitRate +"~"+ maxBitRate;
                    if (bitRate > maxBitRate || bitRate < minBitRate) {
                        showToast(errorMessage);
                        bitRateText.requestFocus();
                    } else {
                        EncodeConfigManager.getInstance().setBitRate(this.mainStream, bitRate);
                        validateSuccess = true;
                    }
                } catch (Exception e) {
                    showToast(ErrorMessageUtil.getErrorMessage(20001, this));
                    bitRateText.requestFocus();
                }
            }
        }

        return validateSuccess;
    }

    /**
     * Intent names are written to ChannelDao first. buildChannelLabels then replaces channelNames
     * with the DAO's preview names. The bit rate and quality option lists load only when the
     * intent carries names.
     */
    private void loadChannelData() {
        Intent intent = getIntent();
        int deviceId = intent.getIntExtra("deviceId", -1);
        device = DeviceDao.getInstance().findById(deviceId);

        if (device != null) {
            encodeInfo = EncodeConfigManager.getInstance().getEncodeInfo();
            encodeConfig = EncodeConfigManager.getInstance().getChannelInfo();
            channelNames = intent.getStringArrayListExtra("channelNames");
            if (channelNames != null) {
                if (channelNames.size() > 0) {
                    ChannelDao.getInstance().syncChannelNames(device.getId(), channelNames.toArray(new String[channelNames.size()]));
                }
                buildChannelLabels();

                bitRateControlOptions = Arrays.asList(getResources().getStringArray(R.array.remote_chn_bit_rate_type));
                qualityOptions = Arrays.asList(getResources().getStringArray(R.array.remote_img_quality));
            }
        }
    }

    private void changeResolution(int selectedIndex) {
        showProgress(R.string.common_msg_get_cfg, false);
        String newSelect = resolutionOptions.get(selectedIndex);
        EncodeConfigManager.getInstance().setResolution(device, channelIndex, mainStream, newSelect);
    }

    /**
     * Builds one label per name with a 1-based, two-digit suffix, so the third channel gets " 03".
     */
    private void buildChannelLabels() {
        channelNames = ChannelDao.getInstance().getPreviewChannelNames(device.getId());
        this.channelLabels.clear();

        for (int i = 0; i < channelNames.size(); i++) {
            String numText = String.format(Locale.US, " %02d", i+1);
            this.channelLabels.add(i, getString(R.string.remote_chn_num) + numText);
        }
    }

    private void changeFrameRate(int selectedIndex) {
        showProgress(R.string.common_msg_get_cfg, false);
        int newSelect = frameRateOptions.get(selectedIndex);
        EncodeConfigManager.getInstance().setFrameRate(device, channelIndex, mainStream, newSelect);
    }

    /**
     * Applied locally with no round trip to the device. Index 0 hides quality, as in
     * showChannelConfig.
     */
    private void changeBitRateControl(int selectedIndex) {
        bitRateControlIndex = selectedIndex;
        EncodeConfigManager.getInstance().setBitRateControl(mainStream, selectedIndex);
        bitRateControlText.setText(bitRateControlOptions.get(selectedIndex));
        if (selectedIndex == 0) {
            setQualityVisible(false);
        } else {
            setQualityVisible(true);
        }
    }

    private void changeQuality(int selectedIndex) {
        qualityIndex = selectedIndex;
        // The 0-based list index is passed on unchanged.
        EncodeConfigManager.getInstance().setImageQuality(mainStream, selectedIndex);
        qualityText.setText(qualityOptions.get(selectedIndex));
    }

    /**
     * Dereferences device, so loadChannelData must have found it. The first drawn view is the sub
     * stream of channel 0.
     */
    private void initViews() {
        TextView titleCenter = (TextView) findViewById(R.id.title_center);
        titleCenter.setText(device.getDeviceName());

        ImageView titleLeft = (ImageView) findViewById(R.id.title_left_image);
        titleLeft.setBackgroundResource(R.drawable.title_btn_back);
        titleLeft.setOnClickListener(this);

        ImageView titleRight = (ImageView) findViewById(R.id.title_right_image);
        titleRight.setBackgroundResource(R.drawable.title_save_btn);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setOnClickListener(this);

        channelLabel = findViewById(R.id.channel_lable);
        channelText = (TextView) findViewById(R.id.channel_text);
        channelNameText = (EditText) findViewById(R.id.channel_name_text);
        channelNameText.clearFocus();
        mainTab = (TextView) findViewById(R.id.tab_main);
        subTab = (TextView) findViewById(R.id.tab_sub);
        encodeModeLabel = findViewById(R.id.encode_mode_lable);
        encodeModeText = (TextView) findViewById(R.id.encode_mode_text);
        videoEnableBtn = (ImageView) findViewById(R.id.video_enable_btn);
        audioEnableBtn = (ImageView) findViewById(R.id.audio_enable_btn);
        resolutionLabel = findViewById(R.id.resolution_lable);
        resolutionText = (TextView) findViewById(R.id.resolution_text);
        frameRateLabel = findViewById(R.id.framerate_lable);
        frameRateText = (TextView) findViewById(R.id.framerate_text);
        bitRateControlLabel = findViewById(R.id.bitrate_control_lable);
        bitRateControlText = (TextView) findViewById(R.id.bitrate_control_text);
        qualityLabel = findViewById(R.id.quality_lable);
        qualityText = (TextView) findViewById(R.id.quality_text);
        bitRateLabel = findViewById(R.id.bitrate_lable);
        bitRateText = (EditText) findViewById(R.id.bitrate_text);
        videoEnableLabel = findViewById(R.id.video_enable_lable);

        channelLabel.setOnClickListener(this);
        mainTab.setOnClickListener(this);
        subTab.setOnClickListener(this);
        encodeModeLabel.setOnClickListener(this);
        videoEnableBtn.setOnClickListener(this);
        audioEnableBtn.setOnClickListener(this);
        resolutionLabel.setOnClickListener(this);
        frameRateLabel.setOnClickListener(this);
        bitRateControlLabel.setOnClickListener(this);
        qualityLabel.setOnClickListener(this);

        showChannelConfig(false, 0);

    }

    /**
     * Nulling encodeInfo disables editing until a later onEncodeInfo succeeds. The channel name is
     * kept so the user still sees which channel failed.
     */
    private void clearConfigView() {
        encodeInfo = null;
        channelNameText.setText(channelNames.get(channelIndex));
        encodeModeOptions.clear();
        encodeModeText.setText("");
        videoEnableBtn.setSelected(false);
        audioEnableBtn.setSelected(false);
        resolutionOptions.clear();
        resolutionText.setText("");
        frameRateOptions.clear();
        frameRateText.setText("");
        bitRateText.setText("");
        Toast.makeText(this, getString(R.string.common_msg_get_cfg_failed), Toast.LENGTH_LONG).show();
    }

    /**
     * Request code 100 and the result extra "channelNum" are handled in onActivityResult. The
     * current channel is passed as the only entry of usefulChannel.
     */
    private void openChannelChooser() {
        String[] channels = new String[channelLabels.size()];
        channelLabels.toArray(channels);

        Intent intent = new Intent();
        intent.putExtra("type", 100);
        intent.putExtra("channelNames", channels);
        intent.putExtra("usefulChannel", new int[]{channelIndex});
        intent.setClass(this, ChannelChooseActivity.class);
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    /**
     * Each row's view id is mapped to an event id. The spinner returns that id, which lets
     * onActivityResult choose the handler. An unknown id becomes 0, which onActivityResult
     * ignores.
     */
    private void showOptionSpinner(int eventId) {
        if (encodeInfo != null) {
            ArrayList<String> options = new ArrayList<String>();
            ArrayList<Integer> optionSelected = new ArrayList<Integer>();
            switch(eventId)
            {
            case R.id.encode_mode_lable: eventId = 108;
                optionSelected.add(encodeModeIndex);
                options.addAll(encodeModeOptions);
                break;
            case R.id.resolution_lable: eventId = 110;
                optionSelected.add(resolutionIndex);
                options.addAll(resolutionOptions);
                break;
            case R.id.framerate_lable: eventId = 112;
                optionSelected.add(frameRateIndex);
                // The spinner takes strings, so the frame rate numbers are converted.
                List<String> options1 = new ArrayList<String>();
                for (Integer num : frameRateOptions) {
                    options1.add(String.valueOf(num));
                }
                options.addAll(options1);
                break;
            case R.id.bitrate_control_lable: eventId = 114;
                optionSelected.add(bitRateControlIndex);
                options.addAll(bitRateControlOptions);
                break;
            case R.id.quality_lable: eventId = 116;
                optionSelected.add(qualityIndex);
                options.addAll(qualityOptions);
                break;
            default:
                eventId = 0;
                break;
            }

            Intent intent = new Intent();
            intent.putStringArrayListExtra("item_titles", options);
            intent.putIntegerArrayListExtra("item_selected_ids", optionSelected);
            intent.putExtra("eventId", eventId);
            intent.setClass(this, CommonSpinnerActivity.class);
            startActivityForResult(intent, 118);
        }
    }

    /**
     * The typed name is kept in channelNames before switching. The switch happens only if the bit
     * rate is valid, and validation also stores that bit rate in the manager, so it survives the
     * redraw.
     */
    private void switchStream() {
        if (encodeInfo != null) {
            channelNames.set(channelIndex, channelNameText.getText().toString().trim());

            if (validateBitRate(mainStream)) {
                validateBitRate(mainStream);
                mainStream = !mainStream;
                showChannelConfig(mainStream, channelIndex);
            }
        }
    }

    /**
     *验证通道名是否合法，合法返回true，非法返回false
     * */
    private boolean validateChannelName() {
        // A valid name is non-empty, passes isValidFileName and is at most 64 bytes in trimmed
        // UTF-8. For example, 22 three-byte characters make 66 bytes and are rejected. An encoding
        // exception counts as valid.
        boolean validateSuccess = false;

        if (channelNameText.getText().toString()==null||!(channelNameText.getText().toString().trim().length()>0)) {
            showToast(R.string.remote_chn_chn_name_null);
            channelNameText.requestFocus();
        } else {
            try {
                if(!CommonUtils2.isValidFileName(channelNameText.getText().toString())) {
                    showToast(R.string.common_name_invalid);
                    channelNameText.requestFocus();
                } else if (channelNameText.getText().toString().trim().getBytes("utf-8").length > 64) {
                    showToast(R.string.remote_chn_chn_name_too_long);
                    channelNameText.requestFocus();
                } else {
                    validateSuccess = true;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                validateSuccess = true;
            }
        }

        return validateSuccess;
    }

    /**
     * Turning video off also clears and locks audio. Turning it back on unlocks audio but leaves
     * it unselected.
     */
    private void toggleVideoEnable() {
        boolean enable;
        if (encodeInfo != null) {
            if (videoEnableBtn.isSelected()) {
                enable = false;
                videoEnableBtn.setSelected(false);
                audioEnableBtn.setSelected(false);
                audioEnableBtn.setEnabled(false);
            }else {
                enable = true;
                videoEnableBtn.setSelected(true);
                audioEnableBtn.setEnabled(true);
            }
            EncodeConfigManager.getInstance().setVideoEnable(mainStream, enable);
        }
    }

    private void toggleAudioEnable() {
        boolean enable;
        if (encodeInfo != null) {
            if (audioEnableBtn.isSelected()) {
                enable = false;
                audioEnableBtn.setSelected(false);
            } else {
                enable = true;
                audioEnableBtn.setSelected(true);
            }
            EncodeConfigManager.getInstance().setAudioEnable(mainStream, enable);
        }
    }

    /**
     * number 0 means success and redraws the current stream and channel. Any other value blanks
     * the rows and shows an error. On a finishing activity, only the progress is dismissed.
     */
    @Override
    public void onEncodeInfo(int number, CFG_ENCODE_INFO encode_info, ConfigTable config_table,
            ValueHolder deviceInfo) {
        if (isFinishing()) {
            dismissProgress();
            return;
        }
        // The callback's objects replace the fields even when the call failed.
        encodeInfo = encode_info;
        encodeConfig = config_table;
        if (number == 0) {
            showChannelConfig(mainStream, channelIndex);
        } else {
            clearConfigView();
            showToast(ErrorMessageUtil.getErrorMessage(20003, this));
        }

        dismissProgress();
    }

    @Override
    public void onSaveCompleted(int number) {

    }

    @Override
    public void onEncodeInfoWithList(int number, CFG_ENCODE_INFO encode_info,
            ConfigTable config_table, ValueHolder deviceInfo,
            ArrayList<String> usefulChannel) {

    }

    /**
     * Progress is dismissed before the isFinishing check, so the dialog closes either way.
     */
    @Override
    public void onSaveRequested(int number) {
        dismissProgress();
        if (isFinishing()) {
            return;
        }
        if (number == 0) {
            // The local channel name is updated only after the device accepts the save, and the
            // labels are then rebuilt from ChannelDao.
            ChannelDao.getInstance().renameChannel(channelNameText.getText().toString().trim(), device.getId(), channelIndex);
            buildChannelLabels();
            showToast(R.string.common_msg_save_cfg_success);
        } else if (number == -2147483623) {
            showToast(getString(R.string.common_msg_no_permission) + "," +
                    ErrorMessageUtil.getErrorMessage(20003, this));
        } else {
            showToast(ErrorMessageUtil.getErrorMessage(20004, this));
        }
        saving = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // A new channel resets nothing locally. requestEncode fetches its config, and onEncodeInfo
        // redraws the rows.
        case 100:
            if (resultCode != RESULT_OK) {
                return;
            }
            showProgress(R.string.common_msg_get_cfg, false);

            channelIndex = data.getIntExtra("channelNum", 0);
            buildChannelLabels();
            channelText.setText(channelLabels.get(channelIndex));
            channelNameText.setText(channelNames.get(channelIndex));
            EncodeConfigManager.getInstance().requestEncode(device, channelIndex);
            break;
        case 118:
            if (resultCode != RESULT_OK) {
                return;
            }
            int eventId = data.getIntExtra("eventId", 0);
            // Only the first selected position is used.
            int jevent = data.getIntegerArrayListExtra("item_selected_ids").get(0);
            switch(eventId)
            {
            case 108:
                changeEncodeMode(jevent);
                break;
            case 110:
                changeResolution(jevent);
                break;
            case 112:
                changeFrameRate(jevent);
                break;
            case 114:
                changeBitRateControl(jevent);
                break;
            case 116:
                changeQuality(jevent);
                break;
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
        case R.id.title_left_image:
            exitConfig();
            break;
        case R.id.title_right_image:
            // The && order runs bit rate validation before the name check. That validation stores
            // the bit rate in the manager, even when the name then fails.
            if (!saving && encodeInfo != null && validateBitRate(mainStream) && validateChannelName()) {
                saving = true;
                showProgress(R.string.common_msg_save_cfg, false);
                EncodeConfigManager.getInstance().requestEncodeWithName(device, channelIndex, channelNameText.getText().toString().trim(), encodeInfo);
            }
            break;
        case R.id.channel_lable:
            openChannelChooser();
            break;
        // Taps on the tab that is already active are ignored.
        case R.id.tab_main:
            if (!mainStream) {
                switchStream();
            }
            break;
        case R.id.tab_sub:
            if (mainStream) {
                switchStream();
            }
            break;
        case R.id.encode_mode_lable:
        case R.id.resolution_lable:
        case R.id.framerate_lable:
        case R.id.bitrate_control_lable:
        case R.id.quality_lable:
            showOptionSpinner(v.getId());
            break;
        case R.id.video_enable_btn:
            toggleVideoEnable();
            break;
        case R.id.audio_enable_btn:
            toggleAudioEnable();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils2.initSettings(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_config);

        loadChannelData();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key goes through exitConfig so the manager is reset the same way as with the
        // title button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitConfig();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered on every resume, pointing the shared manager's callbacks at
        // this instance.
        EncodeConfigManager.getInstance().setListener(this);
    }
}
