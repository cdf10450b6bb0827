/*
 * Adds or edits one stored camera device. The form is filled from intent extras or from the device
 * table, and only the rows that fit the chosen device type are shown. The input is checked, and
 * devices, channels and alarm channels are written through the DAO singletons. deviceType decides
 * which field holds the address, plus the row layout, the title and the address hint. The saved*
 * fields hold the last loaded or saved values, so validateInput does not count an unchanged name,
 * or an unchanged address and port, as a duplicate. deviceId stays -1 until a device is loaded or
 * inserted, and handleBack and syncVtoChannels both test it.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.AppConfig2;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.AlarmChannelDao;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.disk.DiskStateListener;
import com.mm.disk.DiskStateQueryTask;
import com.mm.disk.MatrixCameraManager;
import com.mm.model.RemoteDeviceInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class DeviceDetailActivity extends BaseActivity implements OnClickListener, DiskStateListener {

    TextView livePreviewText;
    String actionType;
    /**
     * Two labels, main stream then extra stream, built in onCreate; previewStream and
     * playBackStream are indexes into this array.
     */
    String[] streamOptions;
    TextView playBackText;
    TextView checkVtoResultText;
    private ImageView checkVtoButton;
    /**
     * Index into streamOptions, 0 or 1; the device record stores it unchanged.
     */
    int previewStream = 1;
    /**
     * Zero-based index into streamOptions; the record stores it plus one, so index 1 is saved as
     * playback type 2 and loadDevice subtracts one again.
     */
    int playBackStream = 1;
    private ImageView titleRightImage;
    private ImageView titleLeftImage;
    private View livePreviewRow;
    private View checkVtoRow;
    EditText nameEdit;
    EditText addressEdit;
    EditText portEdit;
    EditText userNameEdit;
    EditText passwordEdit;
    EditText snEdit;
    private View sdcardStateRow;
    /**
     * Stays -1 until edit mode loads a device, saveDevice inserts one, or onActivityResult reports
     * an id; handleBack and syncVtoChannels test it.
     */
    int deviceId = -1;
    private TextView titleText;
    /**
     * Set on the first back press that shows the no-preview toast, so the next back press leaves
     * the screen.
     */
    private boolean emptyNameWarned = false;
    /**
     * Guards showLoading so only one progress dialog and login thread start; only dismissLoading
     * clears it.
     */
    private boolean loading = false;
    private View registerModeRow;
    private TextView registerModeText;
    private Spinner previewSpinner;
    private Spinner playBackSpinner;
    private ProgressDialog progressDialog5;
    boolean unusedFlag = false;
    private View portRow;
    private View addressRow;
    private View snRow;
    private View playbackRow;
    /**
     * Selects the form layout: types 0, 4 and 5 use the serial field as the address, types 1 and 2
     * use the address field upper-cased, and type 3 uses the address field as typed plus a port
     * row.
     */
    int deviceType = 0;
    /**
     * Snapshot of the last loaded or saved values; validateInput treats input equal to these as
     * the device's own, not a duplicate.
     */
    private String savedName;
    private String savedAddress;
    private String savedPort;
    private String savedUserName;
    private String savedPassword;
    int channelCount = 0;
    private View nextButton;
    private View previewButton;
    /**
     * 1 when at least one channel is marked VTO, else 0; fillFields shows the matching text.
     */
    int hasVto = 0;
    /**
     * One entry per channel, 1 for VTO and 0 otherwise, indexed by channel number.
     */
    ArrayList<Integer> channelTypes = new ArrayList<Integer>();

    // Marks every channel as VTO (1) or not (0) from the remote device list and stores the result.
    int syncVtoChannels(int channelCount, DeviceInfo deviceInfo) {
        // Runs only when the config flag is the exact string "true"; otherwise nothing changes and
        // channelCount is returned as passed in.
        if (AppConfig2.getInstance().getVtoFlag().equals("true")) {
            // Reset to channelCount zeros so that set() below can address any channel from 0 to
            // channelCount-1.
            channelTypes.clear();
            this.hasVto = 0;
            for (int i = 0; i < channelCount; i++) {
                channelTypes.add(Integer.valueOf(0));
            }
            List<RemoteDeviceInfo> remoteDeviceInfos = new ArrayList<RemoteDeviceInfo>();
            // Fills remoteDeviceInfos in place; a return value of 0 is taken as success.
            int flag = MatrixCameraManager.getInstance().getCameraList(deviceInfo, remoteDeviceInfos);

            int packageCount = remoteDeviceInfos.size();
            // Only as many entries as both counts allow are read; for example, 4 channels and 6
            // remote entries reads 4.
            int channelCountInPackage = Math.min(channelCount, packageCount);

            if (flag == 0) {
                for (int i = 0; i < channelCountInPackage; i++) {
                    RemoteDeviceInfo remoteDeviceInfo = remoteDeviceInfos.get(i);
                    String strDeviceType = remoteDeviceInfo.getDeviceType();
                    if (strDeviceType.contains("VTO") || strDeviceType.equals("IH-C6220")
                            || strDeviceType.equals("outdoor station")) {
                        // The index comes from the entry's own channel number, not from i, so
                        // entries may arrive in any order; that number must be below channelCount.
                        channelTypes.set(remoteDeviceInfo.getUniqueChannel(), Integer.valueOf(1));
                    } else {
                        channelTypes.set(remoteDeviceInfo.getUniqueChannel(), Integer.valueOf(0));
                    }
                }

                // hasVto becomes 1 as soon as any channel is marked.
                for (Integer integer : channelTypes) {
                    if (integer.intValue() == 1) {
                        this.hasVto = 1;
                        break;
                    }
                }

                // The database is written only for a stored device; an unsaved one keeps the
                // result in memory.
                if (this.deviceId != -1) {
                    DeviceDao.getInstance().setHasVto(this.hasVto, this.deviceId);
                    for (int i = 0; i < channelCount; i++) {
                        int channelType = channelTypes.get(i).intValue();
                        ChannelDao.getInstance().updateVtoState(channelType, deviceId, i);
                    }
                }
            } else {
                // On failure every channel stays 0, and these zeros are written with the current
                // deviceId.
                this.hasVto = 0;
                DeviceDao.getInstance().setHasVto(this.hasVto, this.deviceId);
                for (int i = 0; i < channelCount; i++) {
                    int channelType = channelTypes.get(i).intValue();
                    ChannelDao.getInstance().updateVtoState(channelType, this.deviceId, i);
                }
            }

        }

        return channelCount;
    }

    final void handleBack() {
        // For an unsaved device with name, address, port and user name all filled in, the first
        // back press only warns and stays. The second press, or any press with one of those fields
        // empty, leaves with result 0.
        if (deviceId == -1) {
            int nameLength = nameEdit.getText().toString().length();
            int addressLength = getAddressForType(deviceType).length();
            int portLength = portEdit.getText().toString().length();
            int userNameLength = userNameEdit.getText().toString().length();
            if (nameLength > 0 && addressLength > 0 && portLength > 0 && userNameLength > 0 && !emptyNameWarned) {
                emptyNameWarned = true;
                showToast(R.string.dev_msg_no_preview);
                return;
            }
        }
        this.setResult(0);
        finish();
        overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }

    void saveDevice(int channelNumber) {
        try {
            // A fresh random UUID becomes the record's uid.
            UUID uuid = UUID.randomUUID();
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setId(0);
            deviceInfo.setDeviceName(nameEdit.getText().toString().trim());
            // The address is upper-cased here for every type, including type 3, which
            // getAddressForType leaves as typed.
            deviceInfo.setIp(getAddressForType(deviceType).toUpperCase(Locale.US));
            deviceInfo.setPort(portEdit.getText().toString().trim());
            deviceInfo.setUsername(userNameEdit.getText().toString().trim());
            deviceInfo.setPassword(passwordEdit.getText().toString().trim());
            deviceInfo.setChannelCount(channelNumber);
            deviceInfo.setUid(uuid.toString().trim());
            deviceInfo.setPreviewType(previewStream);
            deviceInfo.setPlaybackType(playBackStream + 1);
            deviceInfo.setDeviceType(deviceType);

            // The new id is read from the devices table sequence only when insertDevice reports
            // success; otherwise it is -1 and no channels are created.
            int newDeviceId = DeviceDao.getInstance().insertDevice(deviceInfo) ? DatabaseHelper.getInstance().getSequence("devices") : -1;
            if (newDeviceId != -1) {
                deviceId = newDeviceId;
                // One named channel per reported channel, plus 20 alarm channels, all under the
                // new id.
                ChannelDao.getInstance().createNamedChannels(newDeviceId, channelNumber, getString(R.string.remote_chn_num));
                AlarmChannelDao.getInstance().createChannels(newDeviceId, 20, getString(R.string.fun_alarm_out));
            }
            // The snapshot is taken even if the insert failed, so validateInput now treats these
            // values as the device's own.
            savedName = deviceInfo.getDeviceName();
            savedAddress = deviceInfo.getIp();
            savedPort = deviceInfo.getPort();
            savedUserName = deviceInfo.getUsername();
            savedPassword = deviceInfo.getPassword();
        } catch (Exception e) {
            e.printStackTrace();
            new AlertDialog.Builder(this)
                    .setMessage(R.string.dev_insert_database_error)
                    .setTitle(R.string.common_msg_title)
                    .setPositiveButton(R.string.common_confirm, new CancelAndFinishListener(this))
                    .show();
        }
    }

    private void connectDevice(DeviceInfo deviceInfo) {
        // A null record, for example when findByIp found nothing, is ignored; otherwise progress
        // is shown and DeviceLoginThread starts with this activity.
        if (deviceInfo != null) {
            showProgress(R.string.common_msg_connecting, false);
            new DeviceLoginThread(DeviceDetailActivity.this, deviceInfo).start();
        }
    }

    void showLoading(boolean i) {
        // Repeated calls while loading is true do nothing; the flag is cleared only in
        // dismissLoading.
        if (!loading) {
            progressDialog5 = ProgressDialog.show(this, getString(R.string.common_msg_wait),
                    getString(R.string.common_msg_connecting));
            progressDialog5.setCancelable(false);
            loading = true;
            new DeviceLoginThread2(this, i).start();
        }
    }

    private void readIntentExtras() {
        // The type extra must be present, because onCreate calls equals on actionType; deviceType
        // defaults to 3 when its extra is absent.
        actionType = getIntent().getStringExtra("type");
        deviceType = getIntent().getIntExtra("deviceType", 3);
    }

    private void applyDeviceType(int type) {
        String title = null;
        // Also updates deviceType, so later reads use the new type.
        deviceType = type;

        switch (type) {
            case 0:
            case 4:
                portRow.setVisibility(View.GONE);
                addressRow.setVisibility(View.GONE);
                snRow.setVisibility(View.VISIBLE);
                title = getString(R.string.p_to_p);
                // The flag extra switches the title to add-device for types 0 and 4.
                if (getIntent().getBooleanExtra("flag", false)) {
                    title = getString(R.string.dev_add_device);
                }
                break;
            case 1:
                portRow.setVisibility(View.GONE);
                addressRow.setVisibility(View.VISIBLE);
                snRow.setVisibility(View.GONE);
                title = getString(R.string.quick_ddns);
                break;
            case 2:
                portRow.setVisibility(View.GONE);
                addressRow.setVisibility(View.VISIBLE);
                snRow.setVisibility(View.GONE);
                title = getString(R.string.dahua_ddns);
                break;
            case 3:
                portRow.setVisibility(View.VISIBLE);
                addressRow.setVisibility(View.VISIBLE);
                snRow.setVisibility(View.GONE);
                title = getString(R.string.ip_domian);
                break;
            case 5:
                // Type 5 hides all address rows, takes its serial number from the devSN extra, and
                // swaps the preview button for the next button.
                this.registerModeRow.setVisibility(View.GONE);
                this.portRow.setVisibility(View.GONE);
                this.addressRow.setVisibility(View.GONE);
                this.snRow.setVisibility(View.GONE);
                String stringExtra = this.getIntent().getStringExtra("devSN");
                this.snEdit.setText(stringExtra);
                title = this.getString(R.string.dev_type_smart_cinfig);
                this.titleRightImage.setVisibility(View.INVISIBLE);
                this.previewButton.setVisibility(View.GONE);
                this.nextButton.setVisibility(View.VISIBLE);
                this.checkVtoRow.setVisibility(View.GONE);
                this.playbackRow.setBackgroundResource(R.drawable.table_last_item);
                break;
            // Unknown types leave the rows as they are and set a null title.
            default:
                break;
        }

        registerModeText.setText(title);
    }

    private void setupAddressField() {
        String hint = null;
        // Only types 1 and 2 get a domain-suffix hint; every other type gets a null hint.
        switch (deviceType) {
            case 1:
                hint = ".quickddns.com";
                break;
            case 2:
                hint = ".dahuaddns.com";
                break;
            default:
                break;
        }

        addressEdit.setHint(hint);
        String addressText = addressEdit.getText().toString().trim();
        // Text equal to a bare suffix is cleared so that it is not taken as an address.
        if (".dahuaddns.com".equals(addressText) || ".quickddns.com".equals(addressText)) {
            addressEdit.setText("");
        }
        addressEdit.setOnFocusChangeListener(new DefaultTextFocusListener(this, hint));
    }

    private void loadDevice(int deviceId) {
        // Needs a stored record for deviceId; the values go into the snapshot first, and
        // fillFields then copies them into the form.
        DeviceInfo info = DeviceDao.getInstance().findById(deviceId);
        savedAddress = info.getIp();
        savedPort = info.getPort();
        savedUserName = info.getUsername();
        savedPassword = info.getPassword();
        savedName = info.getDeviceName();
        previewStream = info.getPreviewType();
        // The stored playback type is one-based, so one is subtracted to get the spinner index.
        playBackStream = info.getPlaybackType() - 1;
        deviceType = info.getDeviceType();
        hasVto = info.hasVto() ? 1 : 0;
        channelCount = info.getChannelCount();
        fillFields();
    }

    private void fillFieldByType(int type) {
        // Mirrors getAddressForType: the stored address goes to the serial field for types 0, 4
        // and 5, and to the address field for 1, 2 and 3.
        switch (type) {
            case 0:
            case 4:
            case 5:
                snEdit.setText(this.savedAddress);
                break;
            case 1:
                addressEdit.setText(this.savedAddress);
                break;
            case 2:
                addressEdit.setText(this.savedAddress);
                break;
            case 3:
                addressEdit.setText(this.savedAddress);
                break;
            default:
                break;
        }
    }

    final String getAddressForType(int type) {
        // Returns null for any type outside 0 to 5, so callers that call length() on the result
        // need a known type.
        String result = null;
        switch (type) {
            case 0:
            case 4:
            case 5:
                // Serial numbers and type 1 and 2 addresses are compared and stored upper-cased;
                // type 3 keeps the case as typed.
                result = snEdit.getText().toString().trim().toUpperCase(Locale.US);
                break;
            case 1:
                result = addressEdit.getText().toString().trim().toUpperCase(Locale.US);
                break;
            case 2:
                result = addressEdit.getText().toString().trim().toUpperCase(Locale.US);
                break;
            case 3:
                result = addressEdit.getText().toString().trim();
                break;
            default:
                break;
        }
        return result;
    }

    private void refreshErrors() {
        // Re-sets each field's current error so that it is drawn again after a configuration
        // change.
        nameEdit.setError(nameEdit.getError());
        addressEdit.setError(addressEdit.getError());
        portEdit.setError(portEdit.getError());
        userNameEdit.setError(userNameEdit.getError());
        passwordEdit.setError(passwordEdit.getError());
    }

    private void bindViews() {
        setupTitleBar();
        registerModeRow = findViewById(R.id.register_mode_row);
        portRow = findViewById(R.id.port_row);
        snRow = findViewById(R.id.sn_row);
        addressRow = findViewById(R.id.address_row);

        nameEdit = (EditText) findViewById(R.id.device_edit_name);
        addressEdit = (EditText) findViewById(R.id.device_edit_address);
        snEdit = (EditText) findViewById(R.id.device_edit_sn);
        portEdit = (EditText) findViewById(R.id.device_edit_port);
        userNameEdit = (EditText) findViewById(R.id.device_edit_user_name);
        passwordEdit = (EditText) findViewById(R.id.device_edit_password);
        previewSpinner = (Spinner) findViewById(R.id.spinner_preview);
        playBackSpinner = (Spinner) findViewById(R.id.spinner_play_back);
        playbackRow = findViewById(R.id.playback_row);
        checkVtoRow = findViewById(R.id.check_vto_fun);
        checkVtoResultText = (TextView) findViewById(R.id.show_checkvto_result);
        sdcardStateRow = findViewById(R.id.sdcard_state);
        sdcardStateRow.setOnClickListener(this);
        // The SD-card row starts hidden, and this activity handles its clicks.
        sdcardStateRow.setVisibility(View.GONE);
        View playRecord = findViewById(R.id.playback_row);
        // Without the VTO feature flag, the VTO row is hidden and the playback row takes the
        // last-item background.
        if (!AppConfig2.getInstance().getVtoFlag().equals("true")) {
            checkVtoRow.setVisibility(View.GONE);
            playRecord.setBackgroundResource(R.drawable.table_last_item);
        }
        playRecord.setOnClickListener(new DeviceDetailOnceClickListener(this));
        registerModeText = (TextView) findViewById(R.id.register_mode_text);
        livePreviewRow = findViewById(R.id.live_preview_row);
        livePreviewRow.setOnClickListener(new DeviceDetailSecondOnceClickListener(this));
        checkVtoButton = (ImageView) findViewById(R.id.check_vto_btn);
        checkVtoButton.setOnClickListener(new DeviceDetailToggleClickListener(this));
    }

    private void setupFocusListeners() {
        // Places the cursor at the end of the trimmed text, for example after 5 characters for
        // "Cam01".
        nameEdit.setSelection(nameEdit.getText().toString().trim().length());
        addressEdit.setSelection(addressEdit.getText().toString().trim().length());
        nameEdit.setOnFocusChangeListener(new FirstFieldFocusListener(this));
        addressEdit.setOnFocusChangeListener(new SecondFieldFocusListener(this));
        snEdit.setOnFocusChangeListener(new ThirdFieldFocusListener(this));
        portEdit.setOnFocusChangeListener(new NameFocusListener(this));
        userNameEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    private void setupTitleBar() {
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        titleLeftImage.setBackgroundResource(R.drawable.title_manage_back_btn);
        titleLeftImage.setOnClickListener(new ActionClickListener(this));
        titleText = (TextView) findViewById(R.id.title_center);
        // A name extra overrides the type-based title.
        String intentName = getIntent().getStringExtra("name");
        if (intentName == null) {
            titleText.setText(getTitleForType());
        } else {
            titleText.setText(intentName);
        }

        titleRightImage = (ImageView) findViewById(R.id.title_right_image);
        titleRightImage.setBackgroundResource(R.drawable.title_save_btn);
        // The save button starts hidden; onCreate shows it only in edit mode.
        titleRightImage.setVisibility(View.INVISIBLE);
        previewButton = findViewById(R.id.preview_btn);
        previewButton.setOnClickListener(new VerifyClickListener(this));
        nextButton = findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
    }

    private String getTitleForType() {
        String title = null;
        // Gives the same titles as applyDeviceType, read before the form rows are configured.
        switch (deviceType) {
            case 0:
            case 4:
                title = getString(R.string.p_to_p);
                if (getIntent().getBooleanExtra("flag", false)) {
                    title = getString(R.string.dev_add_device);
                }
                break;
            case 5:
                title = getString(R.string.dev_type_smart_cinfig);
                break;
            case 1:
                title = getString(R.string.quick_ddns);
                break;
            case 2:
                title = getString(R.string.dahua_ddns);
                break;
            case 3:
                title = getString(R.string.ip_domian);
                break;
            default:
                break;
        }

        return title;
    }

    final void dismissLoading() {
        // Clears the dialog and the loading flag together, but only when the dialog is showing.
        if (progressDialog5 != null && progressDialog5.isShowing()) {
            progressDialog5.dismiss();
            progressDialog5 = null;
            loading = false;
        }
    }

    private void fillFields() {
        // Old error marks are cleared before the stored values are written in.
        nameEdit.setError(null);
        addressEdit.setError(null);
        portEdit.setError(null);
        userNameEdit.setError(null);
        passwordEdit.setError(null);
        fillFieldByType(deviceType);
        nameEdit.setText(this.savedName);
        portEdit.setText(this.savedPort);
        userNameEdit.setText(this.savedUserName);
        passwordEdit.setText(this.savedPassword);

        if (hasVto == 1) {
            checkVtoResultText.setText(getResources().getString(R.string.contain_VTO));
        } else {
            checkVtoResultText.setText(getResources().getString(R.string.not_contain_VTO));
        }
    }

    final boolean validateInput() {
        // Checks run in order and stop at the first failure, which gets an error mark and focus.
        // The order is: name (non-empty, valid file name, at most 80 characters, not another
        // device's), then port, address, user name and password.
        boolean validateSuccess = false;
        if (nameEdit.getText().toString().trim().length() == 0) {
            nameEdit.setError(getString(R.string.dev_msg_name_null));
            nameEdit.requestFocus();
            validateSuccess = false;
        } else if (!CommonUtils2.isValidFileName(nameEdit.getText().toString().trim())) {
            nameEdit.setError(getString(R.string.common_name_invalid));
            nameEdit.requestFocus();
            validateSuccess = false;
        } else if (nameEdit.getText().toString().trim().length() > 80) {
            nameEdit.setError(getString(R.string.remote_chn_chn_name_too_long));
            nameEdit.requestFocus();
            validateSuccess = false;
        } else if (!nameEdit.getText().toString().trim().equals(savedName)
                && DeviceDao.getInstance().existsByNameAndType(nameEdit.getText().toString().trim(), 0)) {
            nameEdit.setError(getString(R.string.dev_msg_dev_exsit));
            nameEdit.requestFocus();
            validateSuccess = false;
        } else if (portEdit.getText().toString().length() == 0) {
            portEdit.setError(getString(R.string.dev_msg_port_null));
            portEdit.requestFocus();
            validateSuccess = false;
        } else {
            try {
                // Parsing is untrimmed: "8080" passes, while " 8080", "0", "65536" and "abc" are
                // all marked invalid.
                int port = Integer.parseInt(portEdit.getText().toString());
                if (port > 65535 || port <= 0) {
                    portEdit.setError(getString(R.string.dev_msg_port_invalid));
                    portEdit.requestFocus();
                    validateSuccess = false;
                    return validateSuccess;
                }
            } catch (Exception e) {
                e.printStackTrace();
                portEdit.setError(getString(R.string.dev_msg_port_invalid));
                portEdit.requestFocus();
                validateSuccess = false;
                return validateSuccess;
            }

            // An empty address marks the serial field for types 0, 4 and 5, and the address field
            // otherwise.
            if (getAddressForType(deviceType).length() == 0) {
                switch (deviceType) {
                    case 0:
                    case 4:
                    case 5:
                        snEdit.setError(getString(R.string.dev_msg_sn_null));
                        snEdit.requestFocus();
                        validateSuccess = false;
                        break;
                    default:
                        addressEdit.setError(getString(R.string.dev_msg_ip_null));
                        addressEdit.requestFocus();
                        validateSuccess = false;
                        break;
                }
            } else if ((getAddressForType(deviceType).equals(savedAddress)
                    && portEdit.getText().toString().trim().equals(savedPort))
                    || !DeviceDao.getInstance().existsByIpPortType(getAddressForType(deviceType).toUpperCase(Locale.US),
                            portEdit.getText().toString().trim(), 0)) {
                if (userNameEdit.getText().toString().trim().length() == 0) {
                    userNameEdit.setError(getString(R.string.dev_msg_username_null));
                    userNameEdit.requestFocus();
                    validateSuccess = false;
                } else if (!CommonUtils2.isValidFileName(userNameEdit.getText().toString().trim())) {
                    userNameEdit.setError(getString(R.string.dev_msg_username_invalid));
                    userNameEdit.requestFocus();
                    validateSuccess = false;
                } else if (!checkPasswordLength()) {
                    passwordEdit.setError(getString(R.string.dev_msg_password_invalid));
                    passwordEdit.requestFocus();
                    validateSuccess = false;
                } else {
                    validateSuccess = true;
                }
            } else {
                switch (deviceType) {
                    case 0:
                    case 4:
                    case 5:
                        snEdit.setError(getString(R.string.dev_msg_dev_exsit));
                        snEdit.requestFocus();
                        break;
                    default:
                        addressEdit.setError(getString(R.string.dev_msg_dev_exsit));
                        addressEdit.requestFocus();
                        break;
                }
                validateSuccess = false;
            }
        }
        return validateSuccess;
    }

    private boolean checkWifiConnected() {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network state counts; any other state shows the no-Wi-Fi toast and
        // returns false.
        NetworkInfo.State state = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (state != NetworkInfo.State.CONNECTED) {
            showToast(R.string.smartconfig_msg_no_wifi);
            connected = false;
        } else {
            connected = true;
        }
        return connected;
    }

    private boolean checkPasswordLength() {
        boolean result = false;
        try {
            // Counts UTF-8 bytes, not characters: 32 ASCII characters pass, but 11 three-byte
            // characters (33 bytes) fail. An encoding exception leaves the result false.
            int len = passwordEdit.getText().toString().trim().getBytes("utf-8").length;
            if (len > 32) {
                result = false;
            } else {
                result = true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    final void showPreviewDialog() {
        // The current previewStream preselects the option, and the two listeners handle the choice
        // and the cancel.
        new AlertDialog.Builder(this)
                .setTitle(R.string.fun_preview)
                .setSingleChoiceItems(streamOptions, previewStream, new DeviceDetailOptionListener(this))
                .setOnCancelListener(new DeviceDetailCancelListener(this)).show();
    }

    final void showPlaybackDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.fun_playback)
                .setSingleChoiceItems(streamOptions, playBackStream, new DeviceDetailSecondOptionListener(this))
                .setOnCancelListener(new DeviceDetailDismissListener(this)).show();
    }

    private DeviceInfo buildDefaultDevice() {
        // Record for the type 5 flow: stored as type 0, with the serial field as address, port
        // 37777 and one channel.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setId(0);
        deviceInfo.setUid(UUID.randomUUID().toString().trim());
        deviceInfo.setDeviceType(0);
        deviceInfo.setDeviceName(nameEdit.getText().toString().trim());
        deviceInfo.setIp(getAddressForType(5));
        deviceInfo.setPort(String.valueOf(37777));
        deviceInfo.setUsername(userNameEdit.getText().toString().trim());
        deviceInfo.setPassword(passwordEdit.getText().toString().trim());
        deviceInfo.setPreviewType(previewStream);
        deviceInfo.setPlaybackType(playBackStream + 1);
        deviceInfo.setChannelCount(1);
        return deviceInfo;
    }

    @Override
    public void onDiskStateQueried(int result, int usedSpace, int unusedSpace) {
        dismissProgress();
        // -1 means the query failed and 0 means no card; any other result opens the SD-card screen
        // with the used and unused space.
        if (result == -1) {
            showToast(R.string.dev_sdcard_get_faile);
        } else if (result == 0) {
            showToast(R.string.dev_sdcard_nocard);
        } else {
            Intent sdcardStateIntent = new Intent();
            sdcardStateIntent.putExtra("DeviceId", deviceId);
            sdcardStateIntent.putExtra("UsedSpace", usedSpace);
            sdcardStateIntent.putExtra("UnuseSpace", unusedSpace);
            sdcardStateIntent.setClass(this, SDCardStateActivity.class);
            startActivity(sdcardStateIntent);
        }
    }

    public void finishWithGroupIds(ArrayList<Integer> groupIds) {
        Intent resultIntent = new Intent();
        Bundle resultBundle = new Bundle();
        // The caller receives result 101 with the group id list under "gIds".
        resultBundle.putIntegerArrayList("gIds", groupIds);
        resultIntent.putExtras(resultBundle);
        setResult(101, resultIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 101 from request 127 or 126 is passed on to this activity's caller with the same
        // extras, and the screen closes.
        if (requestCode == 127 && resultCode == 101) {
            Intent resultIntent = new Intent();
            resultIntent.putExtras(data.getExtras());
            setResult(101, resultIntent);
            finish();
        } else if (requestCode == 126 && resultCode == 101) {
            Intent resultIntent = new Intent();
            resultIntent.putExtras(data.getExtras());
            setResult(101, resultIntent);
            finish();
        } else if (requestCode == 126 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle.containsKey("deviceId")) {
                deviceId = data.getIntExtra("deviceId", -1);
            }
        } else if (resultCode == RESULT_OK) {
            String strResult = data.getExtras().getString("result");
            applyDeviceType(0);
            if (!TextUtils.isEmpty(strResult)) {
                snEdit.setError(null);
            }
            snEdit.setText(strResult);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdcard_state: {
                // Reads the stored record for the current deviceId and queries its disk state;
                // this activity receives the result through onDiskStateQueried.
                showProgress(R.string.common_msg_wait, false);
                DeviceInfo deviceInfo = DeviceDao.getInstance().findById(deviceId);
                DiskStateQueryTask diskStateQueryTask = new DiskStateQueryTask(deviceInfo, this);
                diskStateQueryTask.execute();
                break;
            }
            case R.id.next_btn:
                // Needs valid input and a Wi-Fi connection; validateInput checks the address
                // against the current deviceType.
                if (validateInput() && checkWifiConnected()) {
                    DeviceInfo deviceInfo = buildDefaultDevice();
                    // Proceeds only when no device with this serial and port 37777 exists;
                    // otherwise nothing more happens.
                    if (!DeviceDao.getInstance().existsByIpPortType(getAddressForType(5), String.valueOf(37777), 0)) {
                        // The new id is kept in a local variable, and the deviceId field is left
                        // unchanged.
                        int deviceId = DeviceDao.getInstance().insertDevice(deviceInfo) ? DatabaseHelper.getInstance().getSequence("devices") : -1;
                        if (deviceId != -1) {
                            ChannelDao.getInstance().createNamedChannels(deviceId, 1, getString(R.string.remote_chn_num));
                            AlarmChannelDao.getInstance().createChannels(deviceId, 20,
                                    getString(R.string.fun_alarm_out));
                        }

                        // The record is read back by address so that the login uses the stored
                        // record with its assigned id.
                        DeviceInfo deviceInfoDB = DeviceDao.getInstance().findByIp(deviceInfo.getIp());
                        connectDevice(deviceInfoDB);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        refreshErrors();
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_edit);
        // The keyboard starts hidden, and the window resizes when it opens.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN | LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Extras are read before the views are bound because the title and the address hint depend
        // on deviceType.
        readIntentExtras();
        bindViews();
        setupAddressField();

        // In add mode, a deviceName extra fills the name, address and serial fields, and the port
        // defaults to 37777. The snapshot is then cleared so that validation does not treat these
        // values as an existing device's.
        if (actionType.equals("add")) {
            userNameEdit.setText("admin");
            savedName = getIntent().getStringExtra("deviceName");
            savedPort = getIntent().getStringExtra("port");
            savedAddress = getIntent().getStringExtra("name");
            if (savedName != null) {
                nameEdit.setText(savedName);
                addressEdit.setText(savedAddress != null ? savedAddress : savedName);
                snEdit.setText(savedName);
                portEdit.setText(savedPort != null && !StringUtils.isEmpty(savedPort) ? savedPort : "37777");
                savedName = null;
                savedPort = null;
                savedAddress = null;
            }
        } else if (actionType.equals("edit")) {
            // Edit mode loads the stored device, which also replaces deviceType, and shows the
            // save button.
            deviceId = getIntent().getIntExtra("id", -1);
            loadDevice(deviceId);
            titleRightImage.setVisibility(View.VISIBLE);

        }
        titleRightImage.setOnClickListener(new SaveClickListener(this));
        // Applied after loading so that the rows and title match the stored type.
        applyDeviceType(deviceType);
        livePreviewText = (TextView) findViewById(R.id.live_preview_text);
        playBackText = (TextView) findViewById(R.id.play_back_text);
        TextView rpt = (TextView) findViewById(R.id.text_preview);
        rpt.setText(rpt.getText() + ":");
        TextView ept = (TextView) findViewById(R.id.text_playback);
        ept.setText(ept.getText() + ":");
        // Index 0 is the main stream and 1 the extra stream; previewStream and playBackStream must
        // be 0 or 1, or the array reads below fail.
        streamOptions = new String[2];
        streamOptions[0] = getString(R.string.dev_stream_main);
        streamOptions[1] = getString(R.string.dev_stream_extra);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                streamOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        previewSpinner.setAdapter(adapter);
        previewSpinner.setSelection(previewStream);
        livePreviewText.setText(streamOptions[previewStream]);
        // Both spinners share the same adapter.
        playBackSpinner.setAdapter(adapter);
        playBackSpinner.setSelection(playBackStream);
        playBackText.setText(streamOptions[playBackStream]);
        setupFocusListeners();
    }

    @Override
    protected void onDestroy() {
        // Closes any login progress dialog still showing.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back is passed to handleBack, and the method then returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public void onTDCodeClick(View v) {
        Intent intent = new Intent(this, CaptureActivity.class);
        // The result arrives in the general OK branch of onActivityResult.
        startActivityForResult(intent, 124);
    }
}
