/*
 * Login screen for the cloud disk. initData loads the cloud type names from resources and restores
 * the saved type, and initViews fills the account and auto-login fields from CloudPrefs. The
 * password is restored only when auto-login was on. startLogin validates the input, saves it,
 * shows progress and starts a LoginThread that works with this activity, while LoginHandler in
 * uiHandler handles its results. Because initViews indexes cloudTypes, initData must run first.
 */
package com.mm.android.clouddisk;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class CloudDiskLoginActivity extends BaseActivity 
{
    /**
     * Static array filled from the cloud_disk_type resource in each initData; the same resource
     * supplies the items of the type dialog.
     */
    public static String[] cloudTypes;
    private View loginButton;
    TextView typeTextView;
    EditText accountEdit;
    EditText passwordEdit;
    /**
     * Index into cloudTypes for the current type; it stays 0 unless a saved type matches.
     */
    int selectedTypeIndex = 0;
    TextView autoLoginView;
    private View backButton;
    private CloudPrefs accountStore;
    LoadingHelper cloudManager;
    private boolean autoLogin;
    private Thread loginThread;
    
    Handler uiHandler;
    
    /**
     * The handler is created at construction, so it exists before onCreate and before any login
     * thread starts.
     */
    public CloudDiskLoginActivity() 
    {
    	uiHandler = new LoginHandler(this);
	}
    
    private void initData() {
		cloudManager = LoadingHelper.getInstance();
		accountStore = new CloudPrefs(this);
		cloudTypes = getResources().getStringArray(R.array.cloud_disk_type);
		restoreSelectedType();
	}

	/**
	 * The type, account and auto-login state (read from the view's selected flag) are always
	 * saved. The password is stored only when autoLogin is true; otherwise it is overwritten with
	 * "", which clears any earlier saved password.
	 */
	private void saveAccount(boolean autoLogin) {

		accountStore.saveCloudType(typeTextView.getText().toString().trim());
		accountStore.saveAccount(accountEdit.getText().toString().trim());
		accountStore.saveAutoLogin(autoLoginView.isSelected());
		if (autoLogin) {
			accountStore.savePassword(passwordEdit.getText().toString().trim());
		} else {
			accountStore.savePassword("");
		}
	}

	/**
	 * Gives classes in this package access to the private updateAutoLoginView.
	 */
	static void access$4600(CloudDiskLoginActivity activity, boolean autoLogin, TextView autoLoginView) {
		activity.updateAutoLoginView(autoLogin, autoLoginView);
	}

	/**
	 * Keeps the check icon, the view's selected state and the autoLogin field in step: saveAccount
	 * reads the selected state, and startLogin passes the field.
	 */
	private void updateAutoLoginView(boolean autoLogin, TextView autoLoginView) {
		if (autoLogin) {
			autoLoginView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cameralist_body_check_h, 0, 0, 0);
			autoLoginView.setSelected(true);
		} else {
			autoLoginView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cameralist_body_check_n, 0, 0, 0);
			autoLoginView.setSelected(false);
		}
		this.autoLogin = autoLogin;
	}

	/**
	 * With no saved type the index becomes 0. With a saved type, the loop keeps the last matching
	 * index; a saved type that is not in cloudTypes leaves the index unchanged, which is 0 on a
	 * fresh activity.
	 */
	private void restoreSelectedType() {
		String type = accountStore.getCloudType();
		if(type == null){
			selectedTypeIndex = 0;
		}else{
			int i = 0; 
			for(i = 0; i < cloudTypes.length; i++){
				if(type.equals(cloudTypes[i]))
					selectedTypeIndex = i;
			}
		}
	}
    
    private void initViews()
    {
        backButton = findViewById(R.id.title_back);
        backButton.setOnClickListener(new LoginFinishListener(this));
        
        typeTextView = (TextView) findViewById(R.id.cloud_disk_type_text);
        typeTextView.setOnClickListener(new LoginButtonListener(this));
        
        accountEdit = (EditText) findViewById(R.id.cloud_disk_account_number);
        passwordEdit = (EditText) findViewById(R.id.cloud_disk_password);
        // Uses the index restored in initData and shows the matching type name.
        typeTextView.setText(cloudTypes[selectedTypeIndex]);
        accountEdit.setText(accountStore.getAccount());
        loginButton = findViewById(R.id.cloud_disk_login);
        loginButton.setOnClickListener(new LoginRegisterListener(this));
        autoLoginView = (TextView) findViewById(R.id.cloud_disk_is_autologin);
        autoLoginView.setOnClickListener(new SelectedToggleListener(this));
		autoLogin = accountStore.isAutoLogin();
		updateAutoLoginView(autoLogin, autoLoginView);
		// The saved password is filled in only for auto-login, matching saveAccount, which stores
		// it only in that case.
		if (autoLogin) {
			passwordEdit.setText(accountStore.getPassword());
		}
    }
    
    /**
     * Nothing is saved or started unless validation passes. The values are saved before the thread
     * starts, so they persist even if the login fails.
     */
    final void startLogin() 
    {
		if (validateInput()) {
			saveAccount(autoLogin);
			cloudManager.showProgress(CloudDiskLoginActivity.this, false);
			loginThread = new LoginThread(this);
			loginThread.start();
		}
	}
    
    private boolean validateInput() 
    {
		// An account that is empty after trimming shows the account-null toast. For example, "   "
		// counts as empty.
		if (accountEdit.getText().toString().trim().length() == 0) {
			cloudManager.showToastRes(CloudDiskLoginActivity.this,
					R.string.cloud_disk_account_null);
			return false;
		} else {
			// The password is also trimmed, so a password of only spaces is rejected with the
			// password-null toast.
			String passwd = passwordEdit.getText().toString().trim();
			if (passwd == null || passwd.length() == 0) {
				cloudManager.showToastRes(CloudDiskLoginActivity.this,
						R.string.cloud_disk_password_null);
				return false;
			} else
				return true;
		}
	}
    
    final void showTypeDialog() 
    {
		// The dialog opens with the current type preselected, and LoginTypeDialogListener handles
		// the user's choice.
		new AlertDialog.Builder(CloudDiskLoginActivity.this)
		.setSingleChoiceItems(R.array.cloud_disk_type, selectedTypeIndex, new LoginTypeDialogListener(this)).show();
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_disk_login);
		
		// initData must come first: initViews reads cloudTypes, selectedTypeIndex and
		// accountStore, which are set there.
		initData();
		initViews();
	}
}
