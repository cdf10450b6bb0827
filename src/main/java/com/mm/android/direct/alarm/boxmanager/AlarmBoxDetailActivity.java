/*
 * Runs an Android form screen for adding or editing an alarm box device, with a name, a serial, a
 * username, a password and an alarm checkbox. validateInput checks the form, and saveDevice or
 * buildNewDevice writes it through DeviceDao. When push alarms are wanted, the device is logged in
 * and subscribed through PushManager under a tag built from the package name, and the stored alarm
 * flag is set to match the outcome. The intent extras "action", "id", "type", "name", "sn" and
 * "devSN" decide which fields are prefilled and which buttons show. onClick starts the long work
 * on background threads, and onActivityResult brings back a scanned serial or a device id.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.CFG_NTP_INFO;
import com.company.NetSDK.INetSDK;
import com.flurry.android.FlurryAgent;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.alarm.AlarmActivity;
import com.mm.android.direct.cctv.devicemanager.CaptureActivity;
import com.mm.android.direct.cctv.push.PushManager;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.AlarmBox;
import com.mm.device.AlarmChannelDao;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.config.ConfigRequester;
import com.mm.model.CodePayload;
import com.mm.model.IntHolder;
import com.mm.model.NamedValue;
import com.mm.model.TaggedValue;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class AlarmBoxDetailActivity extends BaseActivity implements
		View.OnClickListener {

	ImageView titleLeftImage;
	ImageView titleRightImage;
	TextView titleCenter;
	EditText nameEdit;
	EditText serialEdit;
	EditText userNameEdit;
	EditText passwordEdit;
	ImageView checkBox;
	ImageView scanImage;
	RelativeLayout previewButton;
	RelativeLayout nextButton;
	RelativeLayout serialRow;

	/**
	 * Baseline name and serial that count as unchanged. For action 0 they come from the "name" and
	 * "sn" extras, and saveDevice refreshes them after saving a new device, so saveDeviceSettings
	 * and validateInput skip duplicate and re-subscribe checks for values that match them.
	 */
	String originalName;
	String originalSerial;
	
	/**
	 * Read from the "action" extra with default 0. At 0 an existing row is loaded and updated
	 * (saveDevice(true)), and at 1 the form is prefilled for a new device and saves insert a row.
	 */
	int action;
	AlarmBox deviceEntity;
	/**
	 * Starts equal to deviceId. It changes to the new "devices" sequence value after an insert, to
	 * -1 after a failed insert or a failed login on the add path, or to the "deviceId" returned in
	 * onActivityResult.
	 */
	int boxId;
	/**
	 * Read from the "type" extra with default -1. It chooses the title setup and whether
	 * getSerialByType returns the serial text.
	 */
	int boxType;

	int deviceId;
	private String pushTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarmbox_edit);
		initViews();
		String packageName = getPackageName();
		// Dots become underscores and a suffix is added, so a package "a.b.c" gives
		// "a_b_c_alarmbox". registerPushForDevice rebuilds the same string locally instead of
		// reading this field.
		pushTag = packageName.replace(".", "_") + "_alarmbox";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Saves the form and brings push subscription into line with isOnline. It returns false after
	 * showing a toast on any failure. The offline path only saves the form and clears the alarm
	 * flag.
	 */
	boolean saveDeviceSettings(boolean isOnline) {

		if (isOnline) {
			// Shortcut: for an existing device already stored with its alarm flag set, and with
			// neither serial nor name edited, it saves and keeps the flag without logging in or
			// subscribing again.
			if (action == 0
					&& DeviceDao.getInstance().findById(this.boxId)
							.isAlarm()
					&& this.originalSerial.equals(this
							.getSerialByType(this.boxType))
					&& this.nameEdit.getText().toString().trim()
							.equals(this.originalName)) {
				DeviceInfo entity = this.saveDevice(action == 0);
				entity.setAlarm(true);
				DeviceDao.getInstance().updateDevice(entity);
			} else {
				// The push registration id is fetched before anything is written, so a missing id
				// leaves the stored device as it was.
				String deviceToken = PushManager.getInstance().getRegisterId(this);
				if (deviceToken == null) {
					LogHelper.d("push", "\ufffd\ufffd\u0221RegisterID\u02a7\ufffd\ufffd", null);
					showToast(R.string.push_subscribe_failed);
					return false;
				}
				// The form is saved first so that the login uses the fields just entered and the
				// device has a stored id.
				DeviceInfo e = saveDevice(action == 0);
				Log.i("push", "start login");
				LoginHandle loginresult = DeviceLoginManager.getInstance()
						.loginDevice(e);
				// A handle of 0 means the login failed. On the add path the row just inserted is
				// deleted and boxId is reset to -1, so a retry inserts a fresh row.
				if (loginresult.handle == 0L) {
					if (action != 0) {
						DeviceDao.getInstance().deleteDevice(this.boxId);
						this.boxId = -1;
					}
					showToast(ErrorMessageUtil.getErrorMessage(
							loginresult.errorCode, this));
					return false;
				}
				Log.i("push", "start push");
				HashMap<String, ArrayList<Integer>> event = AlarmBoxUtil.getAlarmEventMap();
				// Subscribes with the login handle, the registration id, pushTag, a fixed mask
				// value, the event map from AlarmBoxUtil, and the device uid and name. The stored
				// alarm flag then follows the boolean result.
				if (PushManager.getInstance().subscribe(loginresult.handle, deviceToken,
						this.pushTag, 500654080L, event, e.getUid(),
						e.getDeviceName())) {
					e.setAlarm(true);
					DeviceDao.getInstance().updateDevice(e);
					// On success the login kept by LoginManager under the boxId string is
					// released. On failure it is not released here.
					LoginManager.instance().release(
							String.valueOf(this.boxId));
				} else {
					e.setAlarm(false);
					DeviceDao.getInstance().updateDevice(e);
					showToast(R.string.push_push_failed);
					return false;
				}
			}
		} else {
			DeviceInfo e = saveDevice(action == 0);
			e.setAlarm(false);
			DeviceDao.getInstance().updateDevice(e);
		}
		return true;
	}

	/**
	 * Does the same subscribe step as saveDeviceSettings but uses a login the caller already made
	 * and does not save the form. An unselected checkbox only clears and stores the alarm flag and
	 * counts as success.
	 */
	boolean registerPushForDevice(AlarmBox alarmBox,
			LoginHandle loginresult) {

		final String pushToken = getPackageName().replace(".", "_") + "_alarmbox";

		if (!checkBox.isSelected()) {
			alarmBox.setAlarm(false);
			DeviceDao.getInstance().updateDevice(alarmBox);
			return true;
		}
		String deviceToken = PushManager.getInstance().getRegisterId(this);
		if (deviceToken == null) {
			LogHelper.d("push", "获取RegisterID失败", null);
			showToast(R.string.push_subscribe_failed);
			return false;
		}

		Log.i("push", "start login");
		// The handle is checked only after the registration id, so a missing id is reported ahead
		// of a failed login.
		if (loginresult.handle == 0L) {
			showToast(ErrorMessageUtil.getErrorMessage(loginresult.errorCode,
					this));
			return false;
		}
		Log.i("push", "start push");
		HashMap<String, ArrayList<Integer>> event = AlarmBoxUtil.getAlarmEventMap();
		if (PushManager.getInstance().subscribe(loginresult.handle, deviceToken, pushToken,
				500654080L, event, alarmBox.getUid(),
				alarmBox.getDeviceName())) {
			alarmBox.setAlarm(true);
			DeviceDao.getInstance().updateDevice(alarmBox);
			LoginManager.instance().release(String.valueOf(alarmBox.getId()));
			return true;
		}
		alarmBox.setAlarm(false);
		DeviceDao.getInstance().updateDevice(alarmBox);
		showToast(R.string.push_push_failed);
		return false;

	}

	/**
	 * Returns the title for a box type and also sets up the views. Only types 0 and 5 change
	 * anything, and every other type returns "" and leaves the views alone. Type 5 hides the
	 * serial row and fills the serial from the "devSN" extra, so validateInput reports serial
	 * problems for it as toasts.
	 */
	private String getTitleByType(int type) {
		String title = "";
		switch (type) {
		case 0:
			title = getString(R.string.dev_add_device);
			this.previewButton.setVisibility(View.VISIBLE);
			this.nextButton.setVisibility(View.GONE);
			break;
		case 5:
			title = getString(R.string.dev_type_smart_cinfig);
			this.previewButton.setVisibility(View.GONE);
			this.nextButton.setVisibility(View.VISIBLE);
			titleRightImage.setVisibility(View.INVISIBLE);
			this.serialRow.setVisibility(View.GONE);
			String snString = getIntent().getStringExtra("devSN");
			this.serialEdit.setText(snString);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		default:
			break;
		}
		return title;
	}

	/**
	 * The views must be bound before initTitleBar, because getTitleByType touches the buttons, the
	 * serial row and the serial field. The action and id must be read before loadDeviceForAction
	 * uses them.
	 */
	private void initViews() {
		this.scanImage = (ImageView) findViewById(R.id.pic_scan);
		this.serialRow = (RelativeLayout) findViewById(R.id.alarmbox_serial_row);
		this.checkBox = (ImageView) findViewById(R.id.alarmbox_check);
		this.nameEdit = (EditText) findViewById(R.id.alarmbox_edit_name);
		this.serialEdit = (EditText) findViewById(R.id.alarmbox_edit_serial);
		this.userNameEdit = (EditText) findViewById(R.id.alarmbox_edit_user_name);
		this.passwordEdit = (EditText) findViewById(R.id.alarmbox_edit_password);
		this.previewButton = (RelativeLayout) findViewById(R.id.preview_btn);
		this.nextButton = (RelativeLayout) findViewById(R.id.next_btn);
		this.nextButton.setOnClickListener(this);
		this.previewButton.setOnClickListener(this);
		this.checkBox.setOnClickListener(this);
		initTitleBar();

		this.action = getIntent().getIntExtra("action", 0);
		this.deviceId = getIntent().getIntExtra("id",-1);
		boxId = this.deviceId;

		loadDeviceForAction(action);

		setFocusListeners();
	}

	/**
	 * Does a read, change and write of the device's "NTP" config. The current settings are read
	 * into a CFG_NTP_INFO, then it is enabled, given the local time zone index and written back.
	 * Failures are only logged with INetSDK.GetLastError, and the caller gets no result.
	 */
	void syncNtp(LoginHandle loginresult) {
		CFG_NTP_INFO cfg_ntp_info = new CFG_NTP_INFO();
		NamedValue get_ntp = new NamedValue();
		get_ntp.number = -1;
		get_ntp.text = "NTP";
		CodePayload obj_out = new CodePayload();
		obj_out.payload = cfg_ntp_info;
		if (ConfigRequester.getInstance().getNewDevConfig(loginresult.handle,
				get_ntp, obj_out)) {
			cfg_ntp_info.bEnable = true;
			// getTimeZoneIndex returns -1 for offsets it does not list, and that value is written
			// as it stands.
			cfg_ntp_info.emTimeZoneType = getTimeZoneIndex();
			TaggedValue set_ntp = new TaggedValue();
			set_ntp.type = -1;
			set_ntp.name = "NTP";
			set_ntp.data = cfg_ntp_info;
			IntHolder h = new IntHolder();
			if (!ConfigRequester.getInstance().setNewDevConfig(
					loginresult.handle, set_ntp, h)) {
				Log.i("info","error2:"+INetSDK.GetLastError());
			} else {
				Log.i("info","ntp ok");
			}
		} else {
			Log.i("info","error1:"+INetSDK.GetLastError());
		}
	}

	private void addDeviceInBackground(AlarmBox alarmBox) {
		// findByIp can return null in onClick, so a null box starts no progress and no thread.
		if (alarmBox != null) {
			this.showProgress(getString(R.string.common_msg_wait), false);
			AddDeviceThread blt = new AddDeviceThread(this, alarmBox);
			blt.start();
		}
	}

	/**
	 * With true it reloads the row by deviceId and updates it. With false it builds a new AlarmBox
	 * with a random UUID. A new box is inserted only if no row has the same ip, port and type, and
	 * otherwise it takes the id of the row found by ip. The serial is stored in the ip field,
	 * trimmed and upper-cased with Locale.US, so " ab12 " becomes "AB12". The port is always
	 * "37777" and the type 2.
	 */
	DeviceInfo saveDevice(boolean paramBoolean) {
		AlarmBox deviceEntity;
		if (paramBoolean) {
			deviceEntity = (AlarmBox) DeviceDao.getInstance().findById(
					this.deviceId);
		} else {
			deviceEntity = new AlarmBox();
			deviceEntity.setUid(UUID.randomUUID().toString().trim());
		}
		deviceEntity.setPort("37777");
		deviceEntity.setType(2);

		deviceEntity.setDeviceName(nameEdit.getText().toString().trim());
		deviceEntity.setIp(this.serialEdit.getText().toString().trim()
				.toUpperCase(Locale.US));
		deviceEntity.setDeviceType(this.boxType);

		deviceEntity.setUsername(this.userNameEdit.getText().toString().trim());

		deviceEntity.setPassword(this.passwordEdit.getText().toString().trim());

		if (paramBoolean) {
			DeviceDao.getInstance().updateDevice(deviceEntity);
		} else {
			if (!DeviceDao.getInstance().existsByIpPortType(
					deviceEntity.getIp(),
					deviceEntity.getPort(),
					deviceEntity.getType())) {
				// After a successful insert the id is the current "devices" sequence value, and
				// after a failed one it is -1.
				this.boxId = DeviceDao.getInstance().insertDevice(deviceEntity) ? DatabaseHelper.getInstance().getSequence("devices") : -1;
				deviceEntity.setId(boxId);
			} else {
				DeviceInfo localDeviceEntity = DeviceDao.getInstance().findByIp(deviceEntity.getIp());
				// If no row matches the ip, the entity keeps no id and nothing is written, yet it
				// is still returned.
				if (localDeviceEntity != null) {
					deviceEntity.setId(localDeviceEntity.getId());
					DeviceDao.getInstance().updateDevice(deviceEntity);
				}
			}
			// The baseline moves to the saved values, so a second save with the same form takes
			// the unchanged paths.
			this.originalName = deviceEntity.getDeviceName();
			this.originalSerial = deviceEntity.getIp();
		}

		return deviceEntity;
	}

	/**
	 * Action 0 fills the fields and the checkbox from the stored device and takes the baseline
	 * from the extras. Action 1 suggests "admin" and preselects the checkbox. Any other action
	 * leaves the form empty.
	 */
	private void loadDeviceForAction(int action) {
		switch (action) {
		case 0:
			this.deviceEntity = getDevice(this.deviceId);
			nameEdit.setText(this.deviceEntity.getDeviceName());
			serialEdit.setText(this.deviceEntity.getIp());
			userNameEdit.setText(this.deviceEntity.getUsername());
			passwordEdit.setText(this.deviceEntity.getPassword());

			this.originalName = getIntent().getStringExtra("name");
			this.originalSerial = getIntent().getStringExtra("sn");
			boolean isEnabled = deviceEntity.isAlarm();
			this.checkBox.setSelected(isEnabled);
			break;
		case 1:
			userNameEdit.setText("admin");
			this.checkBox.setSelected(true);
			break;
		default:
			break;
		}
	}

	private AlarmBox getDevice(int deviceId) {
		return (AlarmBox) DeviceDao.getInstance().findById(deviceId);
	}

	private void setFocusListeners() {
		// The cursor goes to the trimmed length, so trailing spaces in a loaded name stay after
		// the cursor.
		this.nameEdit.setSelection(this.nameEdit.getText().toString().trim()
				.length());
		this.nameEdit.setOnFocusChangeListener(new TitleFocusListener(this));
		this.serialEdit.setOnFocusChangeListener(new CodeFocusListener(this));
		this.userNameEdit
				.setOnFocusChangeListener(new AddressFocusListener(this));
		this.passwordEdit.setOnFocusChangeListener(new PortFocusListener(this));
	}

	/**
	 * Returns the trimmed, upper-cased serial text only for types 0, 4 and 5, so "ab-1" gives
	 * "AB-1". Every other type returns null.
	 */
	final String getSerialByType(int type) {
		String sn = null;
		switch (type) {
		case 0:
		case 4:
		case 5:
			sn = this.serialEdit.getText().toString().trim()
					.toUpperCase(Locale.US);
			break;
		default:
			break;
		}
		return sn;
	}

	/**
	 * Checks run in a fixed order, and the first failure marks its field, focuses it and returns
	 * false. The name must be non-empty, valid, at most 80 characters, and unique among type 2
	 * devices unless it equals the baseline. The serial must be non-empty and not already stored
	 * with port "37777" and type 2 unless it equals the baseline. The username must be non-empty
	 * and valid, and the password must fit the byte limit.
	 */
	private boolean validateInput() {
		if (nameEdit.getText().toString().trim().length() == 0) {
			nameEdit.setError(getString(R.string.dev_msg_name_null));
			nameEdit.requestFocus();
			return false;
		} else if (!(CommonUtils2.isValidFileName(nameEdit.getText().toString().trim()))) {
			nameEdit.setError(getString(R.string.common_name_invalid));
			nameEdit.requestFocus();
			return false;
		} else if (nameEdit.getText().toString().trim().length() > 80) {
			nameEdit.setError(getString(R.string.remote_chn_chn_name_too_long));
			nameEdit.requestFocus();
			return false;
		} else if (!nameEdit.getText().toString().trim()
				.equals(originalName)
				&& DeviceDao.getInstance().existsByNameAndType(
						nameEdit.getText().toString().trim(),
						2)) {
			nameEdit.setError(getString(R.string.dev_msg_dev_exsit));
			nameEdit.requestFocus();
			return false;
		} else if (getSerialByType(this.boxType).length() == 0) {
			serialEdit.setError(getString(R.string.dev_msg_sn_null));
			serialEdit.requestFocus();
			return false;
		} else if (!(getSerialByType(this.boxType).equals(this.originalSerial))
				&& DeviceDao.getInstance().existsByIpPortType(getSerialByType(this.boxType),
								"37777",
								2)) {
			if (this.boxType == 5) {
				this.showToast(getString(R.string.dev_msg_dev_exsit));
			} else {
				this.serialEdit.setError(getString(R.string.dev_msg_dev_exsit));
				this.serialEdit.requestFocus();
			}
			return false;
		} else if (userNameEdit.getText().toString().trim().length() == 0) {
			userNameEdit.setError(getString(R.string.dev_msg_username_null));
			userNameEdit.requestFocus();
			return false;
		} else if (!CommonUtils2.isValidFileName(userNameEdit.getText().toString().trim())) {
			userNameEdit
					.setError(getString(R.string.dev_msg_username_invalid));
			userNameEdit.requestFocus();
			return false;
		} else if (!checkPasswordLength()) {
			passwordEdit.setError(getString(R.string.dev_msg_password_invalid));
			passwordEdit.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Only the Wi-Fi network state is checked, so a connection over mobile data alone does not
	 * pass.
	 */
	private boolean checkWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info.getState() != NetworkInfo.State.CONNECTED) {
			showToast(R.string.smartconfig_msg_no_wifi);
			return false;
		}
		return true;
	}

	/**
	 * Counts UTF-8 bytes rather than characters. Eleven three-byte characters make 33 bytes and
	 * are rejected, while 32 ASCII characters pass. An empty password passes.
	 */
	private boolean checkPasswordLength() {
		String  passwd = passwordEdit.getText().toString().trim();
		try {
			byte[] bytes = passwd.getBytes("utf-8");
			if (bytes.length > 32) {	
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Builds an unsaved entity for the smart config path. Unlike saveDevice it always sets device
	 * type 0 and takes the serial through getSerialByType.
	 */
	private AlarmBox buildNewDevice() {
		AlarmBox entity = new AlarmBox();
		entity.setUid(UUID.randomUUID().toString().trim());
		entity.setType(2);

		entity.setDeviceName(nameEdit.getText().toString().trim());
		entity.setIp(getSerialByType(this.boxType));
		entity.setDeviceType(0);

		entity.setUsername(userNameEdit.getText().toString().trim());

		entity.setPassword(passwordEdit.getText().toString().trim());
		entity.setPort("37777");
		return entity;
	}

	/**
	 * The progress dialog opens first, and SaveDeviceThread gets this activity on a separate
	 * thread.
	 */
	private void previewDevice() {
		this.showProgress(getString(R.string.common_msg_wait), false);
		SaveDeviceThread saveDeviceThread = new SaveDeviceThread(this);
		saveDeviceThread.start();
	}

	// Maps the default raw UTC offset (in seconds) to the device's NTP time zone index.
	private int getTimeZoneIndex() {
		int index = -1;
		// The raw offset leaves out daylight saving. UTC+5:30 gives 19800000 ms, which is 19800
		// seconds and maps to index 8, and UTC-8 gives -28800, which maps to 28. Negative offsets
		// take 20 to 32, zero takes 0 and positive offsets take 1 to 19. An offset not listed,
		// such as UTC+10:30 (37800), gives -1.
		switch (TimeZone.getDefault().getRawOffset() / 1000) {
		case -43200:
			index = 32;
			break;
		case -39600:
			index = 31;
			break;
		case -36000:
			index = 30;
			break;
		case -32400:
			index = 29;
			break;
		case -28800:
			index = 28;
			break;
		case -25200:
			index = 27;
			break;
		case -21600:
			index = 26;
			break;
		case -18000:
			index = 25;
			break;
		case -14400:
			index = 24;
			break;
		case -12600:
			index = 23;
			break;
		case -10800:
			index = 22;
			break;
		case -7200:
			index = 21;
			break;
		case -3600:
			index = 20;
			break;
		case 0:
			index = 0;
			break;
		case 3600:
			index = 1;
			break;
		case 7200:
			index = 2;
			break;
		case 10800:
			index = 3;
			break;
		case 12600:
			index = 4;
			break;
		case 14400:
			index = 5;
			break;
		case 16200:
			index = 6;
			break;
		case 18000:
			index = 7;
			break;
		case 19800:
			index = 8;
			break;
		case 20700:
			index = 9;
			break;
		case 21600:
			index = 10;
			break;
		case 23400:
			index = 11;
			break;
		case 25200:
			index = 12;
			break;
		case 28800:
			index = 13;
			break;
		case 32400:
			index = 14;
			break;
		case 34200:
			index = 15;
			break;
		case 36000:
			index = 16;
			break;
		case 39600:
			index = 17;
			break;
		case 43200:
			index = 18;
			break;
		case 46800:
			index = 19;
			break;
		default:
			break;
		}
		return index;
	}

	/**
	 * boxType is read here, and getTitleByType runs only when there is no "name" extra. So when
	 * that extra is present, its per-type button and serial setup is skipped. The save image
	 * starts invisible.
	 */
	private void initTitleBar() {
		titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
		titleLeftImage.setBackgroundResource(R.drawable.title_manage_back_btn);
		titleLeftImage.setOnClickListener(new DetailCancelClickListener(this));
		titleRightImage = (ImageView) findViewById(R.id.title_right_image);
		titleRightImage.setBackgroundResource(R.drawable.title_save_btn);
		titleRightImage.setVisibility(View.INVISIBLE);
		titleRightImage.setOnClickListener(this);
		titleCenter = (TextView) findViewById(R.id.title_center);
		String titleString = getIntent().getStringExtra("name");
		this.boxType = getIntent().getIntExtra("type", -1);
		if (titleString == null) {
			titleCenter.setText(getTitleByType(this.boxType));
		} else {
			titleCenter.setText(titleString);
		}
	}

	/**
	 * Save and the checkbox on an existing device run their work as runnables on new threads after
	 * showing progress. For a new device the checkbox only toggles, and its state is read when
	 * saving.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_right_image:
			FlurryAgent.onEvent("dmss:alarmboxdevicemanager_save");
			if (validateInput()) {
				showProgress(getString(R.string.common_msg_wait), false);
				new Thread(new SaveBoxRunnable(this)).start();
			}
			break;
		case R.id.alarmbox_check:
			if (action == 0) {
				this.showProgress(R.string.common_msg_connecting, false);
				new Thread(new BindBoxRunnable(this)).start();
			} else {
				checkBox.setSelected(checkBox.isSelected() == false);
			}
			break;
		case R.id.preview_btn:
			if (validateInput()) {
				previewDevice();
			}
			break;
		case R.id.next_btn:
			if (!validateInput()) {
				return;
			}
			if (!checkWifiConnected()) {
				return;
			}
			// Next follows the smart config path: validate, require Wi-Fi, build the device, and
			// insert it only when its serial is not already stored.
			AlarmBox device = buildNewDevice();
			if (!DeviceDao.getInstance().existsByIpPortType(getSerialByType(this.boxType),
					"37777", 2)) {
				boolean added = DeviceDao.getInstance().insertDevice(device);
				// The update broadcast goes out whether or not the insert succeeded.
				AlarmBoxUtil.sendUpdateBroadcast(this);
				int deviceId = added ? DatabaseHelper.getInstance().getSequence(
						"devices") : -1;
				if (deviceId != -1) {
					// Once the new id is known, it gets 1 named channel and 20 alarm channels.
					ChannelDao.getInstance().createNamedChannels(deviceId, 1, 
							getString(R.string.remote_chn_num));
					AlarmChannelDao.getInstance().createChannels(deviceId, 20, 
							getString(R.string.fun_alarm_out));
				}
				// The device is read back by ip so that it carries its stored id. If that lookup
				// returns null, addDeviceInBackground does nothing.
				device = (AlarmBox) DeviceDao.getInstance().findByIp(
						device.getIp());
				addDeviceInBackground(device);
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Request 126 with result 101 takes the returned device id, opens the alarm screen and closes
	 * this one. Request 126 with RESULT_OK only takes the id when the extra is present. Request
	 * 124 is the scan started by onTDCodeClick.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 126 && resultCode == 101) {
			this.boxId = data.getIntExtra("deviceId", -1);
			openAlarmActivity();
			finish();
		} else if (requestCode == 126 && resultCode == RESULT_OK) {
			if (data.getExtras().containsKey("deviceId")) {
				this.boxId = data.getIntExtra("deviceId", -1);
			}
		}
		if (resultCode == RESULT_OK && requestCode == 124) {
			String result = data.getExtras().getString("result");
			// The scanned text goes through AlarmBoxUtil.extractHost. The error is cleared only
			// for a non-empty result, but the field is overwritten even with an empty one.
			String serialNum = AlarmBoxUtil.extractHost(result);
			if (!TextUtils.isEmpty(serialNum)) {
				this.serialEdit.setError(null);
			}
			this.serialEdit.setText(serialNum);
		}
	}

	/**
	 * boxId is passed as "box_id" and the NEW_TASK flag is set. Callers in this class call finish
	 * themselves.
	 */
	final void openAlarmActivity() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putInt("box_id", boxId);
		intent.putExtras(bundle);
		intent.setClass(this, AlarmActivity.class);
		startActivity(intent);
	}

	/**
	 * Back sets result code 0, which equals RESULT_CANCELED, and finishes. Every other key keeps
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(0);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	/**
	 * Subscribes the same way as saveDeviceSettings but with a handle the caller supplies. It does
	 * not release that login, and it stores the alarm flag to match the result.
	 */
	public boolean pushAddDevice(AlarmBox deviceEntity, long deviceHandle) {
		String registerID = PushManager.getInstance().getRegisterId(this);
		if (registerID == null) {
			LogHelper.d("push", "\ufffd\ufffd\u0221RegisterID\u02a7\ufffd\ufffd", null);
			showToast(R.string.push_subscribe_failed);
			return false;
		}
		Log.i("push", "start push");

		HashMap<String, ArrayList<Integer>> event = AlarmBoxUtil.getAlarmEventMap();
		if (PushManager
				.getInstance()
				.subscribe(deviceHandle, registerID, this.pushTag,
						500654080L, event, deviceEntity.getUid(),
						deviceEntity.getDeviceName())) {
			deviceEntity.setAlarm(true);
			DeviceDao.getInstance().updateDevice(deviceEntity);
			return true;
		}
		deviceEntity.setAlarm(false);
		DeviceDao.getInstance().updateDevice(deviceEntity);
		showToast(R.string.push_push_failed);
		return false;
	}

	/**
	 * Subscribes again with a different mask and an empty event map. The login is released before
	 * the result is checked, so it is freed on failure too. The alarm flag is cleared and stored
	 * only when the call succeeds.
	 */
	public boolean cancelPush(AlarmBox deviceEntity, long deviceHandle) {
		String registerID = PushManager.getInstance().getRegisterId(this);
		if (registerID == null) {
			LogHelper.d("push", "\ufffd\ufffd\u0221RegisterID\u02a7\ufffd\ufffd", null);
			showToast(R.string.push_subscribe_failed);
			return false;
		}
		boolean isCancelled = PushManager.getInstance()
				.subscribe(deviceHandle, registerID, this.pushTag, 1000L,
						new HashMap<String, ArrayList<Integer>>(),
						deviceEntity.getUid(), deviceEntity.getDeviceName());
		LoginManager.instance().release(String.valueOf(deviceEntity.getId()));
		if (!isCancelled) {
			showToast(R.string.push_cancel_push_failed);
			return false;
		}
		deviceEntity.setAlarm(false);
		DeviceDao.getInstance().updateDevice(deviceEntity);
		return true;
	}

	/**
	 * Opens the capture screen with request code 124, whose result onActivityResult writes into
	 * the serial field.
	 */
	public void onTDCodeClick(View view) {
		startActivityForResult(new Intent(this, CaptureActivity.class), 124);
	}

}
