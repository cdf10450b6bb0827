/*
 * Shows a screen for signing in to a dynamic DNS account, with a login form and a second view that
 * shows the signed-in service and account. onCreate reads the saved name, password and type from
 * private preferences, builds the service list and shows one of the two views. saveAndLogin
 * validates and stores the entered values, then starts a background login thread behind a progress
 * dialog. Listeners and a broadcast receiver built with this activity call back into its
 * package-private methods. exit and onDestroy share cleanUp, so the dialog and receiver are
 * released on either path.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.AppConfig2;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.c.codec.Md5Encoder;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DDNSManagerActivity extends BaseActivity  {
	
	/**
	 * One preference file, read by loadSavedConfig and written by saveAndLogin, holds the keys
	 * ddnsName, ddnsPassword and ddnsType.
	 */
	private static final String      PREFERENCE_SETTINGS = "dss_config";   // 用户名密码保存文件名
	
	/**
	 * Set back to null on unregister, so that cleanUp running from both exit and onDestroy
	 * unregisters it only once.
	 */
	private DDNSManagerBackReceiver     networkReceiver = null;

	private View loginLayout = null;
	private View modifyLayout = null;

	private EditText usernameEdit = null;
	EditText passwordEdit = null;
	CheckBox autoLoginCheck = null;
	private TextView usernameText = null;
	private TextView registerText = null;
	TextView serviceText = null;
	private TextView modifyServiceText = null;
	private TextView modifyUsernameText = null;
	private TextView findPasswordText = null;
	private Button loginButton = null;

	private Button loginOutButton = null;
	private Button editPasswordButton = null;

	private ImageView leftTitleImage = null;

	List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
	private TableRow serverRow = null;

	private Animation slideRightAnim = null;
	private Animation slideLeftAnim = null;

	private Spinner deviceSpinner = null;
	/**
	 * Holds four labels, or two when online push is "true", so the position of each service in the
	 * list depends on that setting.
	 */
	String[] deviceTypes = null;
	Handler handler = new DDNSManagerHandler(this);

	String ddnsName = null;
	/**
	 * For types 1 and 2, saveAndLogin replaces the typed text with its MD5 hex before storing it.
	 */
	String ddnsPassword = null;
    /**
     * Created in startLoginTask and released in dismissProgressDialog.
     */
    ProgressDialog progressDialog4 = null;
    
	private Thread loginThread = null;
	/**
	 * Falls back to 4 when nothing is saved; the spinner, the dialog, the hidden buttons and the
	 * choice of website all follow this value.
	 */
	int ddnsType;
	
	/**
	 * interrupt only signals the thread, which may keep running; clearing the field stops a later
	 * waitForLoginThread from joining it.
	 */
	final void exit() {
		if (loginThread != null && loginThread.isAlive()) {
			loginThread.interrupt();
			loginThread = null;
		}
		
		cleanUp();
		finish();
	}
	
	/**
	 * Any exception from startActivity, such as no app that can open the link, becomes a toast
	 * instead of a crash.
	 */
	private void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(it);
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.common_msg_unknow_error), 2000).show();
		}
	}
	
	/**
	 * The slide animation is optional because initViews shows this view without one.
	 */
	void showLoginLayout(boolean anim) {
		loginLayout.setVisibility(View.VISIBLE);
		if (anim) {
			loginLayout.startAnimation(slideRightAnim);
		}

		modifyLayout.setVisibility(View.GONE);
	}

	private void registerNetworkReceiver(){
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with the action "back" reach the receiver.
		filter.addAction("back");
		networkReceiver = new DDNSManagerBackReceiver(this);
		registerReceiver(networkReceiver, filter);
	}

	private void unregisterNetworkReceiver(){
		if(networkReceiver != null)
		{
			unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}

	/**
	 * Empty strings and type 4 are the defaults when the preference file has no entry yet.
	 */
	private void loadSavedConfig() {
		SharedPreferences settings = getSharedPreferences(PREFERENCE_SETTINGS, MODE_PRIVATE);
		ddnsName = settings.getString("ddnsName", "");
		ddnsPassword = settings.getString("ddnsPassword", "");
		ddnsType = settings.getInt("ddnsType", 4);
	}

	private void initViews() {
		
		serviceText = (TextView) findViewById(R.id.ddns_service_text);
		serverRow = (TableRow) findViewById(R.id.ddns_server_row);
		serverRow.setOnClickListener(new DDNSManagerSubmitClickListener(this));
		slideLeftAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left);
		slideRightAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right);

		leftTitleImage = (ImageView) findViewById(R.id.title_left_image);
		leftTitleImage.setBackgroundResource(R.drawable.title_manage_back_btn);
		leftTitleImage.setVisibility(View.VISIBLE);
		leftTitleImage.setOnClickListener(new DDNSManagerExitClickListener(this));

		TextView centerTitleText = (TextView) findViewById(R.id.title_center);
		centerTitleText.setText(R.string.ddns_dev_ddns);

		loginLayout = findViewById(R.id.login_layout);

		usernameEdit = (EditText) findViewById(R.id.ddns_username);
		usernameEdit.setText(ddnsName);  // 更新用户名
		

		passwordEdit = (EditText) findViewById(R.id.ddns_password);

		autoLoginCheck = (CheckBox) findViewById(R.id.auto_login);

		findPasswordText = (TextView) findViewById(R.id.find_password);
		findPasswordText.setOnClickListener(new DDNSManagerSelectClickListener(this));

		loginButton = (Button) findViewById(R.id.ddns_login);
		loginButton.setOnClickListener(new DDNSManagerCallbackClickListener(this));
		
		registerText = (TextView) findViewById(R.id.ddns_register);
		registerText.setOnClickListener(new DDNSManagerSaveClickListener(this));
		int selectedItem = 0;
		deviceSpinner = (Spinner)loginLayout.findViewById( R.id.spinner_device );
		// Decides whether deviceTypes holds four or two entries, which the index mapping below
		// depends on.
		if(!AppConfig2.getInstance().getOnlinePush().equals("true")){
			deviceTypes = new String[]{getString(R.string.ddns_p2p),getString(R.string.ddns_easy4ip),getString(R.string.ddns_quick),getString(R.string.ddns_dahua)};
		}else{
			deviceTypes = new String[]{getString(R.string.ddns_p2p),getString(R.string.ddns_quick)};
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(DDNSManagerActivity.this, android.R.layout.simple_spinner_item, deviceTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		deviceSpinner.setAdapter(adapter);

		// map the saved service type to its position in the list
		if (ddnsType == 4) {
			selectedItem = 0;
		} else if (ddnsType == 0) {
			selectedItem = 1;
		} else if (ddnsType == 1) {
			// With ddnsType 1, a two-entry list puts that service at index 1 and a four-entry list
			// puts it at index 2.
			selectedItem = deviceTypes.length == 2 ? 1 : 2;
		} else if (ddnsType == 2) {
			selectedItem = 3;
		} else {
			selectedItem = 0;
		}
		deviceSpinner.setSelection(selectedItem);
		// The chosen label is also written into modifyServiceText further down, so both views show
		// the same service.
		serviceText.setText(deviceTypes[selectedItem]);

		modifyLayout = findViewById(R.id.modify_layout);
		
		loginOutButton = (Button) findViewById(R.id.login_out);
		loginOutButton.setOnClickListener(new DDNSManagerLogoutClickListener(this));
		
		editPasswordButton = (Button) findViewById(R.id.edit_password);
		editPasswordButton.setOnClickListener(new DDNSManagerTestClickListener(this));
		
		// These are the same two types for which refreshRegisterViews dims the register and
		// find-password links.
		if (ddnsType == 0 || ddnsType == 4) {
			editPasswordButton.setVisibility(View.GONE);
		}

		usernameText = (TextView) findViewById(R.id.ddns_username_text);
		// Reads usernameText, usernameEdit, findPasswordText and registerText, so it must stay
		// after all four are assigned.
		refreshRegisterViews();
		showLoginLayout(false);
		
		modifyServiceText = (TextView) findViewById(R.id.modify_ddns_service_text);
		modifyUsernameText = (TextView) findViewById(R.id.modify_ddns_username);
		modifyUsernameText.setText(ddnsName);
		modifyServiceText.setText(deviceTypes[selectedItem]);
	}

	/**
	 * Types 0 and 4 get the plain username label, no hint, and links that cannot be clicked at 0.3
	 * alpha; every other type gets an e-mail hint and white links at full alpha.
	 */
	final void refreshRegisterViews() {
		switch(ddnsType) {
		case 0:
		case 4:
			usernameText.setText(getString(R.string.ddns_register_username_user));
			usernameEdit.setHint("");
			
			findPasswordText.setClickable(false);
			findPasswordText.setAlpha(0.3F);
			
			registerText.setClickable(false);
			registerText.setAlpha(0.3F);
			break;

		default:
			usernameText.setText(getString(R.string.ddns_register_username));
			usernameEdit.setHint("xxx@xxx.com");
			
			findPasswordText.setClickable(true);
			findPasswordText.setAlpha(1F);
			findPasswordText.setTextColor(getResources().getColor(R.color.white));
			
			registerText.setClickable(true);
			registerText.setAlpha(1F);
			registerText.setTextColor(getResources().getColor(R.color.white));
			break;
		}
	}

	/**
	 * Repeats the mapping from initViews so the dialog opens with the current service checked; the
	 * chosen item goes to a listener built with this activity.
	 */
	final void showDeviceDialog() {
		int selectedItem = 0;
		if (ddnsType == 4) {
			selectedItem = 0;
		} else if (ddnsType == 0) {
			selectedItem = 1;
		} else if (ddnsType == 1) {
			selectedItem = deviceTypes.length == 2 ? 1 : 2;
		} else if (ddnsType == 2) {
			selectedItem = 3;
		} else {
			selectedItem = 0;
		}
		new AlertDialog.Builder(this)
		.setTitle(R.string.ddns_device)
		.setSingleChoiceItems(deviceTypes, selectedItem, new DDNSManagerTypeSelectListener(this))
		.show();
	}

	/**
	 * Type 1 opens the first site's register page, and every other type opens the second's; the
	 * two methods below pick their pages the same way.
	 */
	final void openRegisterPage() {
		openUrl(ddnsType == 1 ? "http://www.service-one.example/users/registerLink" : "http://www.service-two.example/users/registerLink");
	}

	final void openGetPasswordPage() {
		openUrl(ddnsType == 1 ? "http://www.service-one.example/users/getpass" : "http://www.service-two.example/users/getpass");
	}

	final void openHomePage() {
		openUrl(ddnsType == 1 ? "http://www.service-one.example" : "http://www.service-two.example");
	}
	
	/**
	 * Stops at an empty username, after trimming, and shows an error on that field; an empty
	 * password is allowed.
	 */
	final void saveAndLogin() {			
		ddnsName = usernameEdit.getText().toString().trim();
		if (ddnsName.length() == 0) {
			usernameEdit.setError(getString(R.string.cloud_disk_account_null));
			usernameEdit.requestFocus();
			return;
		}
		
		ddnsPassword = passwordEdit.getText().toString().trim();
		// Types 1 and 2 store and send an MD5 hex digest; every other type keeps the trimmed text
		// as typed.
		if ((ddnsType == 2) || (ddnsType == 1)) {
            ddnsPassword = Md5Encoder.md5Hex(ddnsPassword);
        }
		
		SharedPreferences shared = getSharedPreferences(PREFERENCE_SETTINGS, MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("ddnsName", ddnsName);
		editor.putString("ddnsPassword", ddnsPassword);
		editor.putInt("ddnsType", ddnsType);
		// commit writes synchronously, so the preferences are already stored when the login thread
		// starts.
		editor.commit();

        startLoginTask();
	}

	/**
	 * The dialog cannot be dismissed by the user; only dismissProgressDialog closes it.
	 */
	private void startLoginTask() {
		progressDialog4 = ProgressDialog.show(this, getString(R.string.common_msg_title), getString(R.string.common_msg_wait));
		progressDialog4.setCancelable(false);

		// Joins any earlier login thread on the calling thread, so at most one login thread runs,
		// at the cost of blocking until the earlier one ends.
		waitForLoginThread();
		
		loginThread = new DDNSLoginThread(this);
		loginThread.start();
	}

	private void showModifyLayout() {
		loginLayout.setVisibility(View.GONE);
		modifyLayout.setVisibility(View.VISIBLE);
		modifyLayout.startAnimation(slideLeftAnim);
	}
	
	/**
	 * If the join is interrupted, the field keeps its thread, and the caller goes on to replace it
	 * anyway.
	 */
	private void waitForLoginThread() {
		if (loginThread != null) {
			try {
				loginThread.join();
				loginThread = null;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Both steps check for null, so calling this from exit and then from onDestroy is harmless.
	 */
	private void cleanUp() {
		dismissProgressDialog();
		unregisterNetworkReceiver();
	}
	
	private void dismissProgressDialog() {
		// The field is cleared only when the dialog was showing; a dialog that is no longer
		// showing keeps its reference.
		if (progressDialog4 != null && progressDialog4.isShowing()) {
			progressDialog4.dismiss();
			progressDialog4 = null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The settings are set up before super.onCreate.
		CommonUtils2.initSettings(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ddns_manager);
		// Must run before initViews, which reads ddnsName and ddnsType to fill the fields and
		// choose the list position.
		loadSavedConfig();
		initViews();
        registerNetworkReceiver();
        
		boolean switchToAdd = false;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A true "accountManger" extra opens the second view at once, with its slide-left
			// animation.
			switchToAdd = bundle.getBoolean("accountManger", false);
		}
		if (switchToAdd) {
			showModifyLayout();
		}
	}
	
	@Override
	protected void onDestroy() {
		cleanUp();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through exit so the login thread is interrupted and the dialog and receiver
		// are released before finish.
		if (KeyEvent.KEYCODE_BACK == keyCode ){
			exit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);	
		}
	}

	@Override
	protected void onPause() {
		// Clears the username error and the focus on both fields, so an error bubble or keyboard
		// focus does not carry over when the screen returns.
		usernameEdit.setError(null);
		usernameEdit.clearFocus();
		passwordEdit.clearFocus();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
}
