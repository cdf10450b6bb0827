/*
 * Screen where the user changes the account password stored for one device. onCreate reads the
 * deviceId extra, loads that DeviceInfo from DeviceDao and wires the views. The save button leads
 * to savePassword, which checks the new and confirm fields, then asks UserInfoManager to change
 * the password with a progress dialog showing. Because onResume registers this activity as the
 * UserInfoManager listener, the outcome arrives in onResult. On success, onResult writes the new
 * password into the stored device record, clears the fields and finishes. The helper listener and
 * runnable classes get this activity in their constructors, and goBack and savePassword are
 * package-visible rather than private.
 */
package com.mm.android.direct.cctv.remoteconfig.account;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.commonmodule.widget.PwdStrengthBar;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.user.UserInfoCallback;
import com.mm.user.UserInfoManager;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

public class ModifyPasswordActivity extends BaseActivity implements UserInfoCallback {
    /**
     * Set to -1 when the intent has no deviceId extra, and that value is still looked up.
     */
    private int deviceId;
    /**
     * Null when no stored record matches; savePassword then shows a timeout error instead of
     * sending the change.
     */
    private DeviceInfo device;
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and posts
     * run there.
     */
    private Handler handler = new Handler();
    EditText oldPasswordText;
    EditText newPasswordText;
    EditText confirmPasswordText;
    PwdStrengthBar pwdStrengthBar;

    private void initData() {
        CommonUtils2.initSettings(this);
        this.deviceId = getIntent().getIntExtra("deviceId", -1);
        loadDevice(this.deviceId);
    }

    private void hideProgress() {
        dismissProgress();
    }

    private void loadDevice(int i) {
        this.device = DeviceDao.getInstance().findById(i);
    }

    private void showErrorDialog(int i, boolean z) {
        // Runs through runOnUiThread, so it may be called from any thread.
        runOnUiThread(new ErrorDialogRunnable(this, i, z));
    }

    final void goBack() {
        // The progress dialog is dismissed before finish so that no dialog is left over the
        // closing window; the slide-back animation follows.
        hideProgress();
        finish();
        overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_center)).setText(R.string.remote_type_account_pwd_modify);
        ImageView imageView = (ImageView) findViewById(R.id.title_left_image);
        imageView.setBackgroundResource(R.drawable.title_btn_back);
        imageView.setOnClickListener(new BackClickListener(this));
        imageView = (ImageView) findViewById(R.id.title_right_image);
        imageView.setBackgroundResource(R.drawable.title_save_btn);
        imageView.setVisibility(0);
        imageView.setOnClickListener(new SaveClickListener(this));
        this.oldPasswordText = (EditText) findViewById(R.id.password_old_text);
        this.newPasswordText = (EditText) findViewById(R.id.password_new_text);
        this.confirmPasswordText = (EditText) findViewById(R.id.password_confirm_text);
        this.confirmPasswordText.setOnFocusChangeListener(new ConfirmFocusListener(this));
        this.pwdStrengthBar = (PwdStrengthBar) findViewById(R.id.device_new_pwd_strength);
        this.newPasswordText.addTextChangedListener(new NewPasswordTextWatcher(this));
        this.newPasswordText.setOnFocusChangeListener(new NewPasswordFocusListener(this));
        // The strength bar starts hidden (GONE).
        this.pwdStrengthBar.setVisibility(8);
    }

    final void savePassword() {
        // Trimmed before checking, so "abc1 " and "abc1" count as the same password; the old
        // password is trimmed the same way when it is sent.
        String trim = this.newPasswordText.getText().toString().trim();
        int validatePassword = CommonUtil.validatePassword(trim, this.confirmPasswordText.getText().toString().trim());
        // 60001: passwords differ, 60002: rule not met, 60003: bad length
        if (validatePassword == 60001) {
            showToast(getResources().getString(R.string.common_msg_pwd_modify_dif_pwd));
        } else if (validatePassword == 60002) {
            showToast(getResources().getString(R.string.device_password_rule));
        } else if (validatePassword == 60003) {
            showToast(getResources().getString(R.string.device_password_rule_length));
        } else {
            // Any progress dialog still showing is cleared before either branch shows an error or
            // a new dialog.
            dismissProgress();
            if (this.device == null) {
                showErrorDialog(R.string.common_msg_connect_timeout, true);
            } else {
                showProgress(R.string.common_msg_wait, false);
                // The outcome comes back later through onResult, not as a return value.
                UserInfoManager.getInstance().changePassword(this.device, this.oldPasswordText.getText().toString().trim(), trim);
            }
        }
    }

    private void clearInputs() {
        // Posted to the handler, so the fields are cleared only after onResult has returned.
        this.handler.post(new ClearFieldsRunnable(this));
    }

    public void onResult(int i) {
        dismissProgress();
        if (i == 0) {
            // Reads the new-password field while it still holds the text; clearInputs empties it
            // only later, in a posted runnable.
            this.device.setPassword(this.newPasswordText.getText().toString().trim());
            DeviceDao.getInstance().updateDevice(this.device);
            // Reloads so that this.device matches the record just written.
            loadDevice(this.deviceId);
            clearInputs();
            DeviceLoginManager.getInstance().addListener(this.device.getId());
            showToast(R.string.common_msg_pwd_modify_success);
            // Ends with a plain finish, so the slide-back animation in goBack is not used.
            finish();
        } else if (i == -2147483623) {
            // error code for missing permission
            showToast(getString(R.string.common_msg_no_permission) + "," + ErrorMessageUtil.getErrorMessage(i, this));
        } else {
            showToast(ErrorMessageUtil.getErrorMessage(i, this));
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initData();
        setContentView(R.layout.modify_password);
        initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("disconnect");
    }

    protected void onDestroy() {
        hideProgress();
        // The progress dialog is dismissed before the activity is torn down.
        super.onDestroy();
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is the Back key; every other key gets the default handling.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        goBack();
        return true;
    }

    protected void onResume() {
        // Registered on each resume so that password-change results reach this instance.
        UserInfoManager.getInstance().setListener(this);
        super.onResume();
    }
}
