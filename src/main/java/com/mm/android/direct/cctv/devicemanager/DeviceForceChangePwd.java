/*
 * Screen that makes the user set a new password for one device before leaving. onCreate reads the
 * device and its id from the launching intent, then wires the two password fields and the save
 * button. onResume registers this activity as the UserInfoManager listener, so the asynchronous
 * onResult of a save click reaches it. A successful change stores the password on the device
 * record and returns the ids of the device's preview channels to the caller.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.user.UserInfoCallback;
import com.mm.user.UserInfoManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class DeviceForceChangePwd extends BaseActivity implements View.OnClickListener, UserInfoCallback {

	private TextView titleText;
	private ImageView leftImage;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	View saveButton;

	private DeviceInfo device;
	private int deviceId;
	
	/**
	 * One watcher instance is shared by both password fields.
	 */
	private TextWatcher pwdWatcher = new PasswordTextWatcher(this);

	/**
	 * Expects extras "device" and "deviceID". With no extras at all, getExtras gives null and this
	 * throws.
	 */
	private void readIntentExtras() {
		Bundle bundleExtras = getIntent().getExtras();
		device = (DeviceInfo) bundleExtras.get("device");
		deviceId = bundleExtras.getInt("deviceID");
	}

	/**
	 * Counts UTF-8 bytes, not characters. Eleven three-byte characters make 33 bytes and are
	 * rejected, while 32 ASCII characters pass.
	 */
	private boolean isPasswordLengthValid(String str) {
		try {
			if (str.getBytes("utf-8").length > 32) {
				return false;
			} else {
				return true;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return false;

	}

	private void initViews() {
		leftImage = (ImageView) findViewById(R.id.title_left_image);
		// The back arrow is hidden, and onKeyDown swallows the back key, so a successful save is
		// the only way off this screen.
		leftImage.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.title_center);
		titleText.setText(getResources().getString(R.string.device_force_change_pwd_title));
		newPwdEdit = (EditText) findViewById(R.id.device_force_new_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.device_force_confirm_pwd);
		newPwdEdit.addTextChangedListener(pwdWatcher);
		confirmPwdEdit.addTextChangedListener(pwdWatcher);
		saveButton = findViewById(R.id.device_force_change_pwd_save_btn);
		// Save starts disabled. Both fields carry the watcher that reacts to edits.
		saveButton.setEnabled(false);
		saveButton.setOnClickListener(this);
	}

	/**
	 * Checks run in a fixed order: new-password length, confirm length, then equality. The first
	 * failure marks its field, focuses it and stops.
	 */
	private boolean checkPasswords() {
		String lengthTooLongString = getString(R.string.dev_msg_password_invalid);
		String newPassword = newPwdEdit.getText().toString().trim();
		String confirmPassword = confirmPwdEdit.getText().toString().trim();

		if (!isPasswordLengthValid(newPwdEdit.getText().toString().trim())) {
			newPwdEdit.setError(lengthTooLongString);
			newPwdEdit.requestFocus();
			return false;
		}
	
		if (!isPasswordLengthValid(confirmPwdEdit.getText().toString().trim())) {
			confirmPwdEdit.setError(lengthTooLongString);
			confirmPwdEdit.requestFocus();
			return false;
		}

		if (!newPassword.equals(confirmPassword)) {
			confirmPwdEdit.setError(getString(R.string.common_msg_pwd_modify_dif_pwd));
			confirmPwdEdit.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	public void onResult(int errorId) {
		dismissProgress();
		if (errorId == 0) {
			// Stores the same trimmed text that was sent to the device.
			device.setPassword(newPwdEdit.getText().toString().trim());// 修改
			DeviceDao.getInstance().updateDevice(device);

			ArrayList<Integer> list = new ArrayList<Integer>();
			// Collects the ids of this device's preview channels and returns them under "gIds"
			// with result code 101.
			List<PartStatus> pdate = ChannelDao.getInstance().getPreviewChannels(deviceId);
			for (PartStatus channelInfo : pdate) {
				list.add(channelInfo.getId());
			}
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putIntegerArrayList("gIds", list);
			data.putExtras(bundle);
			setResult(101, data);
			finish();
		}else if(errorId == -2147483623){
			showToast(getString(R.string.common_msg_no_permission)+","+ErrorMessageUtil.getErrorMessage(errorId, this));
		}else{
			showToast(ErrorMessageUtil.getErrorMessage(errorId, this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.device_force_change_pwd_save_btn:
			if (checkPasswords()) {
				showProgress(R.string.common_msg_wait, false);
				// The change is always requested for the "admin" user. The result arrives later in
				// onResult, while the progress dialog stays up.
				UserInfoManager.getInstance().changePassword(device, "admin", newPwdEdit.getText().toString().trim());
			}
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_force_change_pwd_layout);
		readIntentExtras();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		// Registered on every resume, so this activity is the callback target while it is in
		// front.
		UserInfoManager.getInstance().setListener(this);
		super.onResume();
	}

}
