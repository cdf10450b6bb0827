/*
 * Collects a new device password, its confirmation and an optional contact (an email or a phone
 * number), checks them, and starts a background thread that initialises the device. onCreate reads
 * the device info extra and derives resetWayType, which sets up the contact field in initViews and
 * is used by both validation paths. When the intent carries "fromAlarmBox", the sure button first
 * fetches the device's password rule through PwdSpecTask, and onResult checks against that rule
 * before starting InitAccountLoggingTask. Otherwise onClick checks with
 * CommonUtil.validatePassword and starts InitAccountTask. Closing, or a request 188 returning OK,
 * sets result 40004 and finishes.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.NET_OUT_PWD_SPECI;
import com.mm.android.direct.alarm.boxmanager.CustomEditText;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.widget.PwdStrengthBar;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.netsdk.task.PwdSpecCallback;
import com.mm.netsdk.task.PwdSpecTask;

public class DeviceInitActivity extends BaseActivity 
	implements OnClickListener,PwdSpecCallback{
	/**
	 * Read from the "devicNetInfo" extra and may be null; then resetWayType stays 0 and
	 * requestPwdRule does nothing.
	 */
	DEVICE_NET_INFO_EX deviceInfo;
	/**
	 * 1 means the contact must be an email; any other value means an 11-digit phone number.
	 */
	int resetWayType;
	CustomEditText passwordEdit;
	private CustomEditText confirmPasswordEdit;
	private CustomEditText contactEdit;
	PwdStrengthBar confirmPwdStrength;
	PwdStrengthBar newPwdStrength;
	private TextView sureButton;
	Handler initHandler = new DeviceInitHandler(this);
	
	private void initViews() {
		contactEdit = (CustomEditText)findViewById(R.id.device_init_contact);
		sureButton = (TextView) findViewById(R.id.device_init_sure);
		passwordEdit = (CustomEditText)findViewById(R.id.device_init_password);
		confirmPasswordEdit = (CustomEditText) findViewById(R.id.password_confirm);
		confirmPwdStrength = (PwdStrengthBar)findViewById(R.id.device_confirm_pwd_strength);
		newPwdStrength = (PwdStrengthBar)findViewById(R.id.device_new_pwd_strength);
		sureButton.setOnClickListener(this);
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		confirmPasswordEdit.addTextChangedListener(new ContactTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new EditFocusListener(this));
		confirmPasswordEdit.setOnFocusChangeListener(new DeviceFocusListener(this));
		confirmPwdStrength.setVisibility(View.GONE);
		newPwdStrength.setVisibility(View.GONE);
		// Relies on onCreate having set resetWayType before initViews runs.
		if(resetWayType==1){
			contactEdit.setHint(getResources().getString(R.string.device_init_email));
		}else{
			contactEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			contactEdit.setHint(getResources().getString(R.string.device_init_phone));
			// Caps phone input at 11 characters, so the later length checks only ever reject 1 to
			// 10 characters.
			contactEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		}
	}

	private void initTitleBar() {
		TextView textView = (TextView) findViewById(R.id.title_center);
		ImageView imageViewLeft = (ImageView)findViewById(R.id.title_left_image);
		ImageView imageViewRight = (ImageView)findViewById(R.id.title_right_image);
		
		textView.setText(getResources().getString(R.string.add_devices_init));
		// INVISIBLE keeps the left slot's space; the right image acts as the close button handled
		// in onClick.
		imageViewLeft.setVisibility(View.INVISIBLE);
		imageViewRight.setVisibility(View.VISIBLE);
		imageViewRight.setBackgroundResource(R.drawable.common_title_close);
		imageViewRight.setOnClickListener(this);
	}
	private void requestPwdRule(){
		if(deviceInfo!=null){
			// The MAC bytes become a trimmed string; the rule arrives asynchronously through
			// onResult on this activity.
			PwdSpecTask task = new PwdSpecTask(new String(deviceInfo.szMac).trim(),DeviceInitActivity.this);
			task.execute("");
		}
	}
	
	@Override
	public void onResult(int resultCode, NET_OUT_PWD_SPECI specificParams) {
			Log.i("info","resultCode="+resultCode);
		// Hides the progress that onClick showed before requesting the rule.
		dismissProgress();
		final String password = passwordEdit.getText().toString();
		final String confirm = confirmPasswordEdit.getText().toString();
		// Only 20000 counts as success, and specificParams is read only in this branch; any other
		// code shows the failure toast.
		if(resultCode == 20000){
			Log.i("info","get rule ok");
			Log.i("info","max="+specificParams.nMaxPwdLen);
			Log.i("info","min="+specificParams.nMinPwdLen);
			Log.i("info","charlist="+new String(specificParams.szCharList).trim());
			Log.i("info","type="+new String(specificParams.szType).trim());
			if (!password.equals(confirm)) {
				showToast(getResources().getString(R.string.common_msg_pwd_modify_dif_pwd));
				return;
			}
			//是否输入了符合要求的中日韩文字符
			if(CommonUtil.containsCjkPunctuation(password)){
				showToast(getResources().getString(R.string.device_password_rule));
				return;
			}
			//满足最大最小密码长度
			if(password.length() < specificParams.nMinPwdLen){
				showToast(String.format(getResources().getString(R.string.device_pwd_rule_min), specificParams.nMinPwdLen));
				return;
			}

			if(password.length() > specificParams.nMaxPwdLen) {
				showToast(String.format(getResources().getString(R.string.device_pwd_rule_max), specificParams.nMaxPwdLen));
				return;
			}
			//是否待有可接受的特殊字符
			char[] test1 = password.toCharArray();
			char[] testChar = new String(specificParams.szCharList).trim().toCharArray();
			String type = new String(specificParams.szType).trim();
			// A character is accepted if it falls in a range enabled by a word in type ("Lower",
			// "Upper", "Number") or appears in the char list. Example: type "Lower,Number" and
			// list "@#" accept "ab1@" but reject "ab!" at '!'.
			for (int i=0; i<test1.length; ++i) {
				char t = test1[i];

				if(type.contains("Lower")){
					if((t >= 'a') && (t <= 'z')){
						continue;
					}
				}

				if(type.contains("Upper")){
					if((t >= 'A') && (t <= 'Z')){
						continue;
					}
				}

				if(type.contains("Number")){
					if((t >= '0') && (t <= '9')){
						continue;
					}
				}
				// With an empty char list, any character outside the enabled ranges fails at once.
				if(testChar.length == 0){
					showToast(getResources().getString(R.string.device_password_rule));
					return;
				}
				// A match breaks out; the toast fires only when the last list entry also
				// mismatches.
				for (int j = 0; j < testChar.length; j++) {
					if(test1[i] != testChar[j]){
						if(j == testChar.length - 1) {
							showToast(getResources().getString(R.string.device_password_rule));
							return;
						}
					}else{
						break;
					}
				}
			}
			// An empty contact skips both checks, so the contact is optional.
			if(contactEdit.getText().toString().length()>0&&resetWayType==1&&!CommonUtil.isValidEmail(contactEdit.getText().toString())){
				showToast(getResources().getString(R.string.ddns_invalid_email));
			}else if(resetWayType!=1 && contactEdit.getText().toString().length()<11 && contactEdit.getText().toString().length()>0){
				showToast(getResources().getString(R.string.device_init_china_tips));
			}else{
				showProgress(getResources().getString(R.string.device_init_initializing), false);
				String contact = contactEdit.getText().toString();
				String initPassword = passwordEdit.getText().toString();
				// Initialisation runs off the UI thread with the typed password and contact.
				Thread thread = new Thread(new InitAccountLoggingTask(this, initPassword, contact));
				thread.start();
				
			}
		}else{
			Log.i("info","get rule error");
			showToast(getResources().getString(R.string.device_init_failed));
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Treated like the close button: result 40004 is passed back and the screen closes.
		if(requestCode==188&&resultCode== Activity.RESULT_OK){
			setResult(40004);
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		// Drops rapid repeated taps so a second task is not started.
		if (CommonUtils2.isFastClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.title_right_image:
				setResult(40004);
				finish();
				break;
			case R.id.device_init_sure:
				hideKeyboard();
				// On this path all checks wait for onResult, once the device's rule is known.
				if (getIntent().getBooleanExtra("fromAlarmBox", false)) {
					showProgress(R.string.common_msg_wait, false);
					requestPwdRule();
					return;
				}
				// Codes map to toasts: 60001 shows the different-password message, 60002 the rule
				// message, and 60003 the length message; any other code continues.
				final int flag = CommonUtil.validatePassword(this.passwordEdit.getText().toString(), confirmPasswordEdit.getText().toString());
				if (flag == 60001) {
					showToast(getResources().getString(R.string.common_msg_pwd_modify_dif_pwd));
					return;
				} else if (flag == 60002) {
					showToast(getResources().getString(R.string.device_password_rule));
					return;
				}if (flag == 60003){
					showToast(getResources().getString(R.string.device_password_rule_length));
					return;
				}
				if(contactEdit.getText().toString().length()>0&&resetWayType==1&&!CommonUtil.isValidEmail(contactEdit.getText().toString())){
					showToast(getResources().getString(R.string.ddns_invalid_email));
					return;
				}else if(resetWayType!=1 && contactEdit.getText().toString().length()<11 && contactEdit.getText().toString().length()>0){
					showToast(getResources().getString(R.string.device_init_china_tips));
				}else{
					final String email = contactEdit.getText().toString();
					final String password = this.passwordEdit.getText().toString();
					// Applies the contact rule again: a valid email when resetWayType is 1,
					// otherwise exactly 11 characters.
					if ((email != null) && (email.length() != 0)) {
						if (this.resetWayType == 1) {
							if (!CommonUtil.isValidEmail(email)) {
								showToast(getResources().getString(R.string.ddns_invalid_email));
								return;
							}
						} else {
							if (email.length() != 11) {
								showToast(getResources().getString(R.string.device_init_china_tips));
								return;
							}
						}
					}
					showProgress(getResources().getString(R.string.device_init_initializing), false);
					Thread thread = new Thread(new InitAccountTask(this, password, email));
					thread.start();

				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_init_layout);
		// The keyboard starts hidden, and the window resizes when it appears so the fields stay
		// visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		deviceInfo = (DEVICE_NET_INFO_EX) getIntent().getSerializableExtra("devicNetInfo");
		if(deviceInfo!=null){
			// The reset-way byte is expanded into a bit array; email mode needs more than 2
			// entries and a 1 in the second-to-last one.
			byte[] buf = CommonUtil.byteToBits(deviceInfo.byPwdResetWay);
			if(buf.length>2&&buf[buf.length-2]==1){
				resetWayType=1;
			}else{
				resetWayType=0;
			}
		}
		initViews();
		initTitleBar();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eat = false;
		// Back is consumed and does nothing, so the close image is the way out; other keys go to
		// the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			eat = true;
		}else{
			eat = super.onKeyDown(keyCode, event);
		}
		return eat;
	}
}
