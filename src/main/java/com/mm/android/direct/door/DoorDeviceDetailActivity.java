/*
 * Provides the screen for adding or editing a door-station device record. The register mode from
 * the launch extras decides which of the address, port and serial-number rows appear. onCreate
 * reads the launch intent and binds views; in edit mode it also loads the stored record into the
 * fields and into baseline fields. validateInput compares against that baseline so unchanged
 * values skip duplicate checks. A scanned code returned through onActivityResult fills the serial
 * number and starts a VtoCallTask, whose onVtoCallResult callback works out the room label that is
 * shown and saved. Saving goes through validateInput and the build methods into DeviceDao, and
 * connection work runs on helper threads while a progress dialog and the loading flag block repeat
 * starts.
 */
package com.mm.android.direct.door;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.NetSDK.CFG_VTO_CALL_INFO_EXTEND;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.accesscontrol.VtoCallListener;
import com.mm.accesscontrol.VtoCallTask;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.cctv.devicemanager.CaptureActivity;
import com.mm.android.direct.cctv.push.PushManager;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.AlarmChannelDao;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.ExtendedDeviceInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements VtoCallListener so the VtoCallTask started after a code scan reports back through
 * onVtoCallResult on this activity.
 */
public class DoorDeviceDetailActivity extends BaseActivity implements View.OnClickListener, VtoCallListener {
    private View addressRow;
    private ImageView titleRightImage;
    private ImageView titleLeftImage;
    private View snRow;
    EditText nameEdit;
    EditText addressEdit;
    EditText snEdit;
    EditText portEdit;
    EditText userNameEdit;
    EditText passwordEdit;
    private String[] streamTypes;
    /**
     * Push switch state, saved as the record's level: 1 is on and 0 is off. It starts on for a new
     * device.
     */
    int subscribeState = 1;
    /**
     * Sound-only switch state, saved as the record's mode, with 1 meaning on.
     */
    int soundOnlyState = 0;
    ImageView subscribeSwitch;
    ImageView soundOnlySwitch;
    /**
     * Comma-split text from the code scan. Only a four-part result (address, user name, password,
     * room code) is used for room data.
     */
    private String[] scanResult;
    private View usernameRow;
    private View passwordRow;
    private View roomNoRow;
    /**
     * Room code from the scan or from the stored remark. A non-empty value swaps the user name and
     * password rows for the room row.
     */
    String roomNo = "";
    /**
     * Room label shown in the room row and saved as the record's extra.
     */
    String roomName = "";
    private TextView roomNoText;
    private View registerModeRow;
    private TextView registerModeText;
    private View portRow;
    private View previewButton;
    private View nextButton;
    /**
     * Set on the first back press that would drop filled-in unsaved input, so only that first
     * press is held back.
     */
    private boolean previewWarned = false;
    /**
     * Values of the loaded or last saved record. validateInput compares the fields against these
     * so that an unchanged name, address and port are not reported as duplicates of themselves.
     */
    private String originalName;
    private String address;
    private String port;
    private String userName;
    private String password;
    /**
     * Launch mode, "add" or "edit", read from the intent's type extra.
     */
    String mode;
    private String packageName;
    /**
     * Stays -1 until a record is loaded or inserted; exitIfUnsaved treats -1 as unsaved.
     */
    int deviceId = -1;
    /**
     * True while a progress dialog from startConnect or startLoginCheck is up, so a second tap
     * cannot start another thread.
     */
    boolean loading = false;
    ProgressDialog progressDialog;
    /**
     * Register mode from 0 to 5. It picks the visible rows and the title, and decides whether the
     * address field or the SN field is read.
     */
    int deviceType = 0;

    /**
     * Measures the trimmed password in UTF-8 bytes, not characters. A password of 11 three-byte
     * characters (33 bytes) is rejected, while 32 ASCII characters pass. An encoding error also
     * counts as invalid.
     */
    private boolean isPasswordValid() {
        try {
            byte[] bytes = passwordEdit.getText().toString().trim().getBytes("utf-8");
            if (bytes.length <= 32) {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads only the Wi-Fi network state and shows the no-Wi-Fi toast itself, so callers only need
     * to stop on false.
     */
    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo.State wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (wifiState == NetworkInfo.State.CONNECTED) {
            return true;
        } else {
            showToast(R.string.smartconfig_msg_no_wifi);
            return false;
        }
    }

    /**
     * Opens its own login; a handle of 0 means failure, and the error code becomes the toast. With
     * a register ID, the topic is built from the record's remark when it is non-empty, or is the
     * default topic otherwise. The login is released by the device id after subscribing. Returns
     * true only when the subscribe call succeeds, and callers must pass an ExtendedDeviceInfo
     * because of the cast.
     */
    final boolean subscribePush(DeviceInfo deviceInfo) {
        DeviceLoginManager deviceLoginManager = DeviceLoginManager.getInstance();
        LoginHandle loginHandle = deviceLoginManager.loginDevice(deviceInfo);
        if (loginHandle.handle == 0) {
            showToast(ErrorMessageUtil.getErrorMessage(loginHandle.errorCode, this));
            return false;
        } else {
            String registerId = PushManager.getInstance().getRegisterId(this);
            boolean isSubscribeSuccess;
            if (registerId == null) {
                LogHelper.d("push", "获取RegisterID失败", null);
                isSubscribeSuccess = false;
                showToast(R.string.push_subscribe_failed);
                return isSubscribeSuccess;
            } else {
                isSubscribeSuccess = ((ExtendedDeviceInfo) deviceInfo).getRemark() != null && !"".equals(((ExtendedDeviceInfo)deviceInfo).getRemark())?PushManager.getInstance().subscribe(loginHandle.handle, registerId, this.packageName, 500654080L, PushManager.getInstance().buildTopic(((ExtendedDeviceInfo)deviceInfo).getRemark()), deviceInfo.getUid(), deviceInfo.getDeviceName()):PushManager.getInstance().subscribe(loginHandle.handle, registerId, this.packageName, 500654080L, PushManager.getInstance().buildDefaultTopic(), deviceInfo.getUid(), deviceInfo.getDeviceName());
                LoginManager.instance().release(String.valueOf(deviceInfo.getId()));
                if (!isSubscribeSuccess) {
                    showToast(R.string.push_push_failed);
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Uses a login the caller already holds instead of opening one. Always subscribes with the
     * default topic, and releases the login keyed by the device id once the subscribe call
     * returns.
     */
    final boolean subscribePushWithHandle(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        String registerId = PushManager.getInstance().getRegisterId(this);
        if (registerId == null) {
            LogHelper.d("push", "获取RegisterID失败", null);
            showToast(R.string.push_subscribe_failed);
            return false;
        } else {
                String packageName = this.getPackageName();
                boolean isSubscribeSuccess = PushManager.getInstance().subscribe(loginHandle.handle, registerId, packageName, 500654080L, PushManager.getInstance().buildDefaultTopic(), deviceInfo.getUid(), deviceInfo.getDeviceName());
                LoginManager.instance().release(String.valueOf(deviceInfo.getId()));
                if (!isSubscribeSuccess) {
                    showToast(R.string.push_push_failed);
                    return false;
                } else {
                    return true;
                }
        }
    }

    /**
     * Must run before bindViews, because the title bar setup reads mode and deviceType. deviceType
     * defaults to 3 when the extra is absent.
     */
    private void readIntent() {
        this.packageName = this.getPackageName();
        Intent launchIntent = this.getIntent();
        mode = launchIntent.getStringExtra("type");
        this.deviceType = launchIntent.getIntExtra("deviceType", 3);
    }

    /**
     * Keeps the saved state and the switch image in step; buildDevice and buildNewDevice copy
     * subscribeState into the record.
     */
    final void setSubscribeState(boolean enable) {
        if (enable) {
            this.subscribeState = 1;
            this.subscribeSwitch.setBackgroundResource(R.drawable.common_body_switchon_n);
        } else {
            this.subscribeState = 0;
            this.subscribeSwitch.setBackgroundResource(R.drawable.common_body_switchoff_n);
        }
    }

    /**
     * Logs in the same way as subscribePush but sends the subscribe call with the filter map
     * below. Failure is reported with the cancel-failed toast, and the login is released after the
     * call.
     */
    final boolean cancelPush(DeviceInfo deviceInfo) {
        DeviceLoginManager deviceLoginManager = DeviceLoginManager.getInstance();
        LoginHandle loginHandle = deviceLoginManager.loginDevice(deviceInfo);
        if (loginHandle.handle == 0) {
            showToast(ErrorMessageUtil.getErrorMessage(loginHandle.errorCode, this));
            return false;
        } else {
            String registerId = PushManager.getInstance().getRegisterId(this);
            if (registerId == null) {
                LogHelper.d("push", "获取RegisterID失败", null);
                showToast(R.string.push_subscribe_failed);
                return false;
            } else {
                    // an empty filter cancels the subscription
                    HashMap<String, ArrayList<Integer>> filter = new HashMap<String, ArrayList<Integer>>();
                    long alarmRegEventEnabled = 1000;
                    boolean isSubscribeSuccess = PushManager.getInstance().subscribe(loginHandle.handle, registerId, packageName, alarmRegEventEnabled, filter, deviceInfo.getUid(), deviceInfo.getDeviceName());
                    LoginManager.instance().release(String.valueOf(deviceInfo.getId()));
                    if (!isSubscribeSuccess) {
                        showToast(R.string.push_cancel_push_failed);
                        return false;
                    } else {
                        return true;
                    }
            }
        }
    }

    /**
     * Types 1 and 2 get their DDNS domain suffix as the hint, and other types get a null hint. A
     * field holding nothing but one of the two suffixes is cleared, and the same hint is handed to
     * the focus listener.
     */
    private void setupAddressHint() {
        String hint = null;
        switch (this.deviceType) {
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
        String value = addressEdit.getText().toString().trim();
        if (".dahuaddns.com".equals(value) || ".quickddns.com".equals(value)) {
            addressEdit.setText("");
        }
        addressEdit.setOnFocusChangeListener(new NameFocusChangeListener(this, hint));
    }

    /**
     * Stores the mode and shows only the rows that mode reads: address and port for type 3,
     * address alone for 1 and 2, SN for 0 and 4, and none of them for 5. A value outside 0 to 5
     * leaves the rows as they were and sets the mode label to null.
     */
    private void setRegisterMode(int regMode) {
        this.deviceType = regMode;
        String modeName = null;
        switch (regMode) {
            case 1:
                portRow.setVisibility(8);
                addressRow.setVisibility(View.VISIBLE);
                snRow.setVisibility(View.GONE);
                modeName = getString(R.string.quick_ddns);
                break;
            case 2:
                portRow.setVisibility(8);
                addressRow.setVisibility(View.VISIBLE);
                snRow.setVisibility(View.GONE);
                modeName = getString(R.string.dahua_ddns);
                break;
            case 3:
                portRow.setVisibility(View.VISIBLE);
                addressRow.setVisibility(View.VISIBLE);
                snRow.setVisibility(View.GONE);
                modeName = getString(R.string.ip_domian);
                break;
            case 0:
            case 4:
                portRow.setVisibility(8);
                addressRow.setVisibility(8);
                snRow.setVisibility(View.VISIBLE);
                modeName = getString(R.string.p_to_p);
                break;
            case 5:
                portRow.setVisibility(8);
                addressRow.setVisibility(8);
                snRow.setVisibility(8);
                // Type 5 takes the serial number from the devSN extra into the hidden SN field,
                // which getAddressText(5) then reads. In add mode the flow continues through the
                // next button instead of preview.
                String sn = this.getIntent().getStringExtra("devSN");
                snEdit.setText(sn);
                if (mode.equals("add")) {
                    registerModeRow.setVisibility(8);

                    previewButton.setVisibility(8);
                    nextButton.setVisibility(View.VISIBLE);
                    titleRightImage.setVisibility(View.INVISIBLE);
                } else if (mode.equals("edit")) {
                    previewButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(8);
                }
                modeName = getString(R.string.dev_type_smart_cinfig);
                break;
        }
        registerModeText.setText(modeName);
    }

    /**
     * Re-applies each field's current error text so the errors are shown again after a
     * configuration change.
     */
    private void refreshErrors() {
        nameEdit.setError(nameEdit.getError());
        addressEdit.setError(addressEdit.getError());
        portEdit.setError(portEdit.getError());
        userNameEdit.setError(userNameEdit.getError());
        passwordEdit.setError(passwordEdit.getError());
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets an error and focus.
     * Order: name empty, invalid, over 80 characters or already used by another type-1 record;
     * port missing or outside 1 to 65535; address or SN empty or already stored; then user name
     * and password.
     */
    final boolean validateInput() {
        if (nameEdit.getText().toString().trim().length() == 0) {
            nameEdit.setError(getString(R.string.dev_msg_name_null));
            nameEdit.requestFocus();
            return false;
        } else if (!CommonUtils2.isValidFileName(nameEdit.getText().toString().trim())) {
            nameEdit.setError(getString(R.string.common_name_invalid));
            nameEdit.requestFocus();
            return false;
        } else if (nameEdit.getText().toString().trim().length() > 80) {
            nameEdit.setError(getString(R.string.remote_chn_chn_name_too_long));
            nameEdit.requestFocus();
            return false;
        } else if (!nameEdit.getText().toString().trim().equals(this.originalName) && DeviceDao.getInstance().existsByNameAndType(nameEdit.getText().toString().trim(), 1)) {
            nameEdit.setError(getString(R.string.dev_msg_dev_exsit));
            nameEdit.requestFocus();
            return false;
        } else if (portEdit.getText().toString().length() == 0) {
            portEdit.setError(getString(R.string.dev_msg_port_null));
            portEdit.requestFocus();
            return false;
        } else {
            try {
                // Parse failures such as "abc" land in the catch below and get the same
                // invalid-port error as "0" or "65536".
                int port = Integer.parseInt(portEdit.getText().toString());
                if (port > 65535 || port <= 0) {
                    portEdit.setError(getString(R.string.dev_msg_port_invalid));
                    portEdit.requestFocus();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                portEdit.setError(getString(R.string.dev_msg_port_invalid));
                portEdit.requestFocus();
                return false;
            }

            // The field that is read and the field that gets the error follow deviceType, matching
            // getAddressText. An empty value sets the error but does not return here; control
            // falls through to the final return false.
            if (getAddressText(deviceType).length() == 0) {
                switch (deviceType) {
                    default:
                        addressEdit.setError(getString(R.string.dev_msg_ip_null));
                        addressEdit.requestFocus();
                        break;
                    case 0:
                    case 4:
                    case 5:
                        snEdit.setError(getString(R.string.dev_msg_sn_null));
                        snEdit.requestFocus();
                        break;
                }
            } else {
                // The stored-address lookup runs only when the address or port differs from the
                // baseline, so in add mode, where the baseline is null, it always runs. The
                // address is upper-cased to match how buildDevice stores it.
                if (!getAddressText(deviceType).equals(address)
                        || !portEdit.getText().toString().trim().equals(port)) {
                    if (DeviceDao.getInstance().existsByIpPortType(getAddressText(deviceType).toUpperCase(Locale.US), portEdit.getText().toString().trim(), 1)) {
                        switch (deviceType) {
                            default:
                                addressEdit.setError(getString(R.string.dev_msg_dev_exsit));
                                addressEdit.requestFocus();
                                break;
                            case 0:
                            case 4:
                                snEdit.setError(getString(R.string.dev_msg_dev_exsit));
                                snEdit.requestFocus();
                                break;
                            // Type 5 has its SN row hidden, so the duplicate is reported by toast
                            // instead of a field error.
                            case 5:
                                showToast(getString(R.string.dev_msg_dev_exsit));
                                break;
                        }
                        return false;
                    }
                }
                if (userNameEdit.getText().toString().trim().length() == 0) {
                    userNameEdit.setError(getString(R.string.dev_msg_username_null));
                    userNameEdit.requestFocus();
                    return false;
                } else if (!CommonUtils2.isValidFileName(userNameEdit.getText().toString().trim())) {
                    userNameEdit.setError(getString(R.string.dev_msg_username_invalid));
                    userNameEdit.requestFocus();
                    return false;
                } else if (!isPasswordValid()) {
                    passwordEdit.setError(getString(R.string.dev_msg_password_invalid));
                    passwordEdit.requestFocus();
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the rows and fields used elsewhere and attaches the two switch listeners. The
     * register mode row starts hidden.
     */
    private void bindViews() {
        initTitleBar();
        portRow = findViewById(R.id.port_row);
        snRow = findViewById(R.id.sn_row);
        addressRow = findViewById(R.id.address_row);
        nameEdit = (EditText) findViewById(R.id.device_edit_name);
        addressEdit = (EditText) findViewById(R.id.device_edit_address);
        snEdit = (EditText) findViewById(R.id.device_edit_sn);
        portEdit = (EditText) findViewById(R.id.device_edit_port);
        userNameEdit = (EditText) findViewById(R.id.device_edit_user_name);
        passwordEdit = (EditText) findViewById(R.id.device_edit_password);
        usernameRow = findViewById(R.id.username_row);
        passwordRow = findViewById(R.id.password_row);
        roomNoRow = findViewById(R.id.roomNoRow);
        roomNoText = (TextView) findViewById(R.id.room_no_name);
        subscribeSwitch = (ImageView) findViewById(R.id.subscribeitemimage);
        subscribeSwitch.setOnClickListener(new PushSwitchClickListener(this));
        soundOnlySwitch = (ImageView) findViewById(R.id.soundOnlyImage);
        soundOnlySwitch.setOnClickListener(new TimeSwitchClickListener(this));
        this.registerModeText = (TextView) findViewById(R.id.register_mode_text);
        this.registerModeRow = findViewById(R.id.register_mode_row);
        this.registerModeRow.setVisibility(8);
    }

    /**
     * In add mode the title names the register mode; in edit mode it is the name extra from the
     * intent. The save image is hidden here, and onCreate attaches its click listener later.
     */
    private void initTitleBar() {
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        titleLeftImage.setBackgroundResource(R.drawable.title_manage_back_btn);
        titleLeftImage.setOnClickListener(new DoorDetailBackClickListener(this));
        TextView title = (TextView) findViewById(R.id.title_center);
        String value = null;
        if (mode.equals("add")) {
            switch (deviceType) {
                case 1:
                    value = getString(R.string.quick_ddns);
                    break;
                case 2:
                    value = getString(R.string.dahua_ddns);
                    break;
                case 3:
                    value = getString(R.string.ip_domian);
                    break;
                case 0:
                case 4:
                    value = getString(R.string.p_to_p);
                    break;
                case 5:
                    value = getString(R.string.dev_type_smart_cinfig);
                    break;
            }
        } else {
            value = this.getIntent().getStringExtra("name");
        }
        title.setText(value);
        titleRightImage = (ImageView) findViewById(R.id.title_right_image);
        titleRightImage.setBackgroundResource(R.drawable.title_save_btn);
        titleRightImage.setVisibility(View.INVISIBLE);
        previewButton = findViewById(R.id.preview_btn);
        previewButton.setOnClickListener(new DoorDetailSaveClickListener(this));
        nextButton = findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
    }

    /**
     * With req false, the stored record for deviceId is loaded and its fields overwritten, so the
     * loaded object's other properties stay as loaded. With req true, a fresh record gets a random
     * UUID. Fields are trimmed, the address is upper-cased even for type 3, and room data is added
     * only when the last scan had four parts.
     */
    final ExtendedDeviceInfo buildDevice(boolean req) {
        ExtendedDeviceInfo sb = null;
        if (!req) {
            sb = (ExtendedDeviceInfo) DeviceDao.getInstance().findById(this.deviceId);
        } else {
            sb = new ExtendedDeviceInfo();
            sb.setUid(UUID.randomUUID().toString().trim());
        }
        sb.setType(1);
        sb.setDeviceName(nameEdit.getText().toString().trim());
        sb.setIp(getAddressText(this.deviceType).toUpperCase(Locale.US));
        sb.setPort(portEdit.getText().toString().trim());
        sb.setUsername(userNameEdit.getText().toString().trim());
        sb.setPassword(passwordEdit.getText().toString().trim());
        sb.setDeviceType(deviceType);
        sb.setLevel(subscribeState);
        sb.setMode(soundOnlyState);
        if (scanResult != null) {
            if (scanResult.length == 4) {
                sb.setRemark(scanResult[3]);
                sb.setExtra(roomName);
            }
        }
        return sb;
    }

    /**
     * Does nothing unless the dialog is showing; loading is cleared only when a showing dialog is
     * dismissed here.
     */
    final void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
            loading = false;
        }
    }

    /**
     * Builds the record for the next-button flow. The SN comes from getAddressText(5), the port is
     * fixed at 37777 to match the lookup in onClick, and deviceType is stored as 0. Unlike
     * buildDevice, it never loads an existing record.
     */
    private ExtendedDeviceInfo buildNewDevice() {
        UUID model = UUID.randomUUID();
        ExtendedDeviceInfo device = new ExtendedDeviceInfo();
        device.setType(1);
        device.setDeviceName(nameEdit.getText().toString().trim());
        device.setIp(getAddressText(5));
        device.setPort(String.valueOf(37777));
        device.setUsername(userNameEdit.getText().toString().trim());
        device.setPassword(passwordEdit.getText().toString().trim());
        device.setUid(model.toString().trim());
        device.setDeviceType(0);
        device.setLevel(subscribeState);
        device.setMode(soundOnlyState);
        if (scanResult != null) {
            if (scanResult.length == 4) {
                device.setRemark(scanResult[3]);
                device.setExtra(roomName);
            }
        }
        return device;
    }

    /**
     * The loading flag makes repeat calls do nothing until dismissLoadingDialog clears it. The
     * dialog cannot be cancelled, so it stays up until that call. savePwd is passed through to the
     * save thread.
     */
    final void startConnect(boolean savePwd) {
        if (!loading) {
            progressDialog = ProgressDialog.show(this, getString(R.string.common_msg_wait), this.getString(R.string.common_msg_connecting));
            progressDialog.setCancelable(false);
            loading = true;
            DoorDeviceSaveThread loginThread = new DoorDeviceSaveThread(this, savePwd);
            loginThread.start();
        }
    }

    /**
     * Copies the stored record into the baseline fields before populateFields, because
     * populateFields writes from those fields and uses deviceType to choose the address or SN
     * field.
     */
    private void loadDevice(int id) {
        ExtendedDeviceInfo device = (ExtendedDeviceInfo) DeviceDao.getInstance().findById(id);
        address = device.getIp();
        port = device.getPort();
        userName = device.getUsername();
        password = device.getPassword();
        originalName = device.getDeviceName();
        deviceType = device.getDeviceType();
        subscribeState = device.getLevel();
        soundOnlyState = device.getMode();
        roomNo = device.getRemark();
        roomName = device.getExtra();
        populateFields();
        originalAddress = (device).getIp();
    }

    /**
     * Mirror of getAddressText: types 1 to 3 show the stored address in the address field, and
     * types 0, 4 and 5 show it in the SN field.
     */
    private void fillAddressField(int deviceType) {
        switch (deviceType) {
            case 1:
            case 2:
            case 3:
                addressEdit.setText(address);
                break;
            case 0:
            case 4:
            case 5:
                snEdit.setText(address);
                break;
        }
    }

    /**
     * Reads the address field for types 1 to 3 and the SN field for 0, 4 and 5. Every case except
     * type 3 is upper-cased, so an SN typed as "ab12" comes back as "AB12". Any other type returns
     * null.
     */
    final String getAddressText(int deviceType) {
        String adress = null;
        switch (deviceType) {
            case 1:
                adress = addressEdit.getText().toString().trim().toUpperCase(Locale.US);
                break;
            case 2:
                adress = addressEdit.getText().toString().trim().toUpperCase(Locale.US);
                break;
            case 3:
                adress = addressEdit.getText().toString().trim();
                break;
            case 0:
            case 4:
            case 5:
                adress = snEdit.getText().toString().trim().toUpperCase(Locale.US);
                break;
        }
        return adress;
    }

    /**
     * IP of the record as loaded in loadDevice.
     */
    String originalAddress;

    /**
     * The new id is read from the devices sequence only after a successful insert; on failure
     * deviceId keeps its value. The saved values then become the new baseline for validateInput.
     * Exceptions are printed and swallowed, so callers get no failure signal.
     */
    final void saveNewDevice() {
        try {
            ExtendedDeviceInfo deviceInfo = buildDevice(true);
            int id = DeviceDao.getInstance().insertDevice(deviceInfo) ? DatabaseHelper.getInstance().getSequence("devices") : -1;
            if (id != -1) {
                deviceId = id;
            }
            originalName = deviceInfo.getDeviceName();
            address = deviceInfo.getIp();
            port = deviceInfo.getPort();
            userName = deviceInfo.getUsername();
            password = deviceInfo.getPassword();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears old field errors, then writes the baseline values and both switch images. A non-empty
     * room code shows the room row instead of user name and password. Without a stored label, the
     * shown number is the code plus one, so code "7" shows "8"; a non-numeric code leaves the text
     * unchanged.
     */
    private void populateFields() {
        nameEdit.setError(null);
        addressEdit.setError(null);
        portEdit.setError(null);
        userNameEdit.setError(null);
        passwordEdit.setError(null);
        fillAddressField(deviceType);
        nameEdit.setText(originalName);
        portEdit.setText(port);
        userNameEdit.setText(userName);
        passwordEdit.setText(password);
        if (subscribeState == 1) {
            subscribeSwitch.setBackgroundResource(R.drawable.common_body_switchon_n);
        } else {
            subscribeSwitch.setBackgroundResource(R.drawable.common_body_switchoff_n);
        }
        if (soundOnlyState == 1) {
            soundOnlySwitch.setBackgroundResource(R.drawable.common_body_switchon_n);
        } else {
            soundOnlySwitch.setBackgroundResource(R.drawable.common_body_switchoff_n);
        }
        if (roomNo != null && !roomNo.equals("")) {
            usernameRow.setVisibility(View.GONE);
            passwordRow.setVisibility(View.GONE);
            roomNoRow.setVisibility(View.VISIBLE);
            try {
                if (roomName != null && !"".equals(roomName)) {
                    roomNoText.setText(roomName);
                } else {
                    int value = Integer.parseInt(roomNo) + 1;
                    roomNoText.setText(value + "");
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Uses the same guard and dialog as startConnect but runs the edit thread. onActivityResult
     * calls it when request 127 returns result 101.
     */
    private void startLoginCheck() {
        if (!loading) {
            progressDialog = ProgressDialog.show(this, getString(R.string.common_msg_wait), this.getString(R.string.common_msg_connecting));
            progressDialog.setCancelable(false);
            loading = true;
            DoorDeviceEditThread loginThread = new DoorDeviceEditThread(this);
            loginThread.start();
        }

    }

    /**
     * Applies only to a record never saved. When name, address, port and user name are all filled,
     * the first call shows a warning and returns; the next call exits with RESULT_CANCELED.
     */
    final void exitIfUnsaved() {
        if (deviceId == -1) {
            boolean unsaved = nameEdit.getText().toString().length() > 0 && getAddressText(deviceType).length() > 0 && portEdit.getText().toString().length() > 0 && userNameEdit.getText().toString().length() > 0;
            if (unsaved) {
                if (!previewWarned) {
                    previewWarned = true;
                    showToast(R.string.dev_msg_no_preview);
                    return;
                }
            }
        }
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }

    /**
     * An index of -1 returns RESULT_OK with no data; any other index is sent as the index extra.
     */
    final void finishWithIndex(int index) {
        if (index != -1) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("index", index);
            setResult(RESULT_OK, resultIntent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Returns result code 101 with the group id under gIds.
     */
    public void finishWithGroupId(int gid) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("gIds", gid);
        resultIntent.putExtras(bundle);
        setResult(101, resultIntent);
        finish();
    }

    /**
     * Opens the scan screen with request 124; its RESULT_OK reply is handled by the scan branch of
     * onActivityResult.
     */
    public void onTDCodeClick(View v) {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 124);
    }

    /**
     * Closes the progress shown before VtoCallTask. On success with a call config and a pending
     * room code, the rows switch to the room row and the scanned user name and password fill the
     * hidden fields. A non-zero code shows its message.
     */
    @Override
    public void onVtoCallResult(int errcode, Object info) {
        dismissProgress();
        if (errcode == 0 && info instanceof CFG_VTO_CALL_INFO_EXTEND) {
            if (roomNo != null && !roomNo.equals("")) {
                if (scanResult.length != 4) {
                    return;
                }
                usernameRow.setVisibility(View.GONE);
                passwordRow.setVisibility(View.GONE);
                roomNoRow.setVisibility(View.VISIBLE);
                userNameEdit.setText(scanResult[1]);
                passwordEdit.setText(scanResult[2]);
                CFG_VTO_CALL_INFO_EXTEND vtokcall = (CFG_VTO_CALL_INFO_EXTEND) info;
                // With room rule 1 and nMaxExtensionIndex 2, roomsPerFloor is 99 / 3 = 33, and
                // scanned code 305 gives 33 * 3 + 5 + 1 = 105. With any other rule, the label is
                // the code plus one.
                if (vtokcall.emRoomRule == 1) {
                    // room number derived from floor and extension index
                    int roomsPerFloor = 99 / (vtokcall.nMaxExtensionIndex + 1);
                    int roomCode = Integer.valueOf(scanResult[3]);
                    roomName = roomsPerFloor * (roomCode / 100) + roomCode % 100 + 1 + "";
                } else {
                    roomName = Integer.parseInt(roomNo) + 1 + "";
                }
                try {
                    roomNoText.setText(roomName);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

        } else {
            showToast(ErrorMessageUtil.getErrorMessage(errcode, this));
        }
    }

    /**
     * Request 127 with result 101 starts the edit login check. Request 126 with data forwards its
     * extras as result 200 and closes. Any other RESULT_OK is read as a scan result under the
     * result extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        boolean right = requestCode == 127;
        boolean lefe = resultCode == 101;
        boolean mm = right & lefe;

        if (mm) {
            startLoginCheck();
        } else if (requestCode == 126) {
            if (intent != null) {
                Intent mintent = new Intent();
                mintent.putExtras(intent.getExtras());
                setResult(200, mintent);
                finish();
            }
        } else if (resultCode == RESULT_OK) {
            String result = intent.getExtras().getString("result");
            scanResult = result.split(",");
            // A four-part scan starts a VtoCallTask with a record built from the scanned address,
            // user name and password; that record is not inserted here. The room label is worked
            // out later in onVtoCallResult.
            if (scanResult != null && scanResult.length == 4) {
                result = scanResult[0];
                roomNo = scanResult[3];
                showProgress(R.string.common_msg_wait, false);

                ExtendedDeviceInfo deviceInfo = new ExtendedDeviceInfo();
                deviceInfo.setUid(UUID.randomUUID().toString().trim());
                deviceInfo.setType(1);
                deviceInfo.setDeviceName("Default");
                deviceInfo.setIp(scanResult[0]);
                deviceInfo.setPort(String.valueOf(37777));
                deviceInfo.setUsername(scanResult[1]);
                deviceInfo.setPassword(scanResult[2]);
                deviceInfo.setDeviceType(0);
                CFG_VTO_CALL_INFO_EXTEND vtoCall = new CFG_VTO_CALL_INFO_EXTEND();
                new VtoCallTask(deviceInfo, this, vtoCall).execute();
            }
            // Every scan in this branch switches to mode 0 so the SN row shows. The SN field gets
            // the first part for a four-part scan, or the whole text otherwise, and a non-empty
            // value clears the SN error.
            setRegisterMode(0);
            if (!TextUtils.isEmpty(result)) {
                snEdit.setError(null);
            }
            snEdit.setText(result);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Only the next button is handled. After validation and the Wi-Fi check, the record is
     * inserted only when no type-1 record has this SN with port 37777. A new id gets one named
     * video channel and 20 alarm channels, then the record is reloaded by IP and handed to
     * saveDevice. If the record already exists, nothing further happens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                if (validateInput() && isWifiConnected()) {
                    ExtendedDeviceInfo deviceInfo = buildNewDevice();
                    if (!DeviceDao.getInstance().existsByIpPortType(getAddressText(5), String.valueOf(37777), 1)) {
                        int id = DeviceDao.getInstance().insertDevice(deviceInfo) ? DatabaseHelper.getInstance().getSequence("devices") : -1;
                        if (id != -1) {
                            ChannelDao.getInstance().createNamedChannels(id, 1, getString(R.string.remote_chn_num));
                            AlarmChannelDao.getInstance().createChannels(id, 20, getString(R.string.fun_alarm_out));
                        }
                        saveDevice((ExtendedDeviceInfo) DeviceDao.getInstance().findByIp(deviceInfo.getIp()));
                    }

                }
                break;
        }
    }

    /**
     * A null lookup result skips login; otherwise a progress dialog is shown and the login thread
     * runs with the stored record.
     */
    private void saveDevice(ExtendedDeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            showProgress(R.string.common_msg_connecting, false);
            DoorDeviceLoginThread loginThread = new DoorDeviceLoginThread(this, deviceInfo);
            loginThread.start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        refreshErrors();
        super.onConfigurationChanged(config);
    }

    /**
     * Order matters: readIntent supplies mode and deviceType to bindViews and setupAddressHint.
     * Add mode prefills the user name admin and a unique name; edit mode loads the record by the
     * id extra. setRegisterMode then runs with deviceType, which in edit mode is the stored one.
     * The address hint is set before loading, so in edit mode it follows the intent's deviceType.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        this.setContentView(R.layout.door_device_edit);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        readIntent();
        bindViews();
        setupAddressHint();
        if (mode.equals("add")) {
            userNameEdit.setText("admin");
            nameEdit.setText(DeviceDao.getInstance().generateUniqueName("Device", 1));
        } else if (mode.equals("edit")) {
            Intent intent = getIntent();
            deviceId = intent.getIntExtra("id", -1);
            loadDevice(deviceId);
            if (((ExtendedDeviceInfo) DeviceDao.getInstance().findById(deviceId)).getLevel() == 0) {
                subscribeSwitch.setBackgroundResource(R.drawable.common_body_switchoff_n);
            }
        }
        titleRightImage.setOnClickListener(new SaveDeviceClickListener(this));
        setRegisterMode(deviceType);
        streamTypes = new String[]{getString(R.string.dev_stream_main), getString(R.string.dev_stream_extra)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, streamTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Closes any loading dialog that is still showing before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        this.dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Back is routed to exitIfUnsaved, which may keep the activity open for the unsaved warning;
     * other keys use the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitIfUnsaved();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
