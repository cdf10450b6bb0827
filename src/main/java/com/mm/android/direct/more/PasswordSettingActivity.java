/*
 * Lets the user switch a local password lock on or off and change that password, storing both in
 * the private "dss_password" preferences. applyOpenState updates the switch, shows the modify row
 * only when the lock is on, and writes the flag back. Turning it on with no saved password starts
 * PasswordConfirmActivity (request 140). Otherwise DialogActivity verifies the password (request
 * 142) with method 101 to enable, 102 to disable or 103 to change it, and onActivityResult applies
 * the outcome.
 */
package com.mm.android.direct.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.widget.tableItem.TableItem;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DialogActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class PasswordSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView arrowImage;
    private TableItem enableItem;
    private TableItem modifyItem;
    private String savedPassword;
    /**
     * 0 means protection is off and any other value means on; mirrors the "isOpen" preference.
     */
    private int openState = 0;

    private void loadPassword() {
        SharedPreferences sp = getSharedPreferences("dss_password", MODE_PRIVATE);
        // null means no password has been set yet, which onEnableClicked uses to send the user to
        // first-time setup instead of verification.
        savedPassword = sp.getString("password", null);
        openState = sp.getInt("isOpen", 0);
    }

    private void saveOpenState(int openState) {
        SharedPreferences.Editor edit = getSharedPreferences("dss_password", MODE_PRIVATE).edit();
        edit.putInt("isOpen", openState);
        edit.commit();
    }

    private void initViews() {
        ImageView leftImage = (ImageView) findViewById(R.id.title_left_image);
        leftImage.setBackgroundResource(R.drawable.title_back_btn_s);
        leftImage.setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.title_center);
        tv.setText(R.string.local_cfg_pwd_protect);

        enableItem = (TableItem) findViewById(R.id.pwd_enable_layout);
        modifyItem = (TableItem) findViewById(R.id.pwd_modify_layout);

        enableItem.setTitleText(R.string.local_cfg_pwd_protect);
        modifyItem.setTitleText(R.string.remote_type_account_pwd_modify);

        enableItem.setContentBackgroundRes(R.drawable.table_first_item);
        modifyItem.setContentBackgroundRes(R.drawable.table_last_item);

        enableItem.setIconVisibility(View.GONE);
        modifyItem.setIconVisibility(View.GONE);

        enableItem.setArrowBackgroundRes(R.drawable.common_body_switch);

        // Resizes the row's arrow into a 46 by 29 dp switch with a 12 dp right margin; the cast
        // relies on the arrow sitting in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) enableItem.getArrow().getLayoutParams();
        params.width = CommonUtils2.dpToPx(getApplicationContext(), 46.0F);
        params.height = CommonUtils2.dpToPx(getApplicationContext(), 29.0F);
        params.setMargins(0, 0, CommonUtils2.dpToPx(getApplicationContext(), 12.0F), 0);
        enableItem.getArrow().setLayoutParams(params);

        arrowImage = enableItem.getArrow();
        arrowImage.setOnClickListener(this);
        // Must run after arrowImage is assigned, since applyOpenState calls setSelected on it.
        applyOpenState(openState);

        modifyItem.setOnClickListener(this);
    }

    private void launchVerifyDialog(int method) {
        Intent intent = new Intent();

        // onActivityResult reads a "method" extra from the dialog's result to decide what to
        // apply.
        intent.putExtra("password", savedPassword);
        intent.putExtra("type", 1);
        intent.putExtra("method", method);
        intent.setClass(this, DialogActivity.class);

        startActivityForResult(intent, 142);
    }

    private void exitActivity() {
        finish();
        overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }

    private void applyOpenState(int openState) {
        this.openState = openState;

        // The switch shows as selected for any nonzero state. Both branches below set the same
        // background, so only the modify row's visibility differs.
        arrowImage.setSelected(this.openState != 0);

        if (this.openState == 0) {
            enableItem.setContentBackgroundRes(R.color.colour_title_background_n);
            modifyItem.setVisibility(View.GONE);
        } else {
            enableItem.setContentBackgroundRes(R.color.colour_title_background_n);
            modifyItem.setVisibility(View.VISIBLE);
        }

        // Persists on every call, including the one from initViews, which just rewrites the value
        // it loaded.
        saveOpenState(this.openState);
    }

    private void onEnableClicked() {
        if (savedPassword == null) {
            startPasswordSetup();
        } else {

            // With a password stored, the current state picks the check: 101 when off (turning it
            // on), 102 when on (turning it off).
            launchVerifyDialog(openState == 0 ? 101
                    : 102);
        }
    }

    private void startPasswordSetup() {
        Intent intent = new Intent();

        intent.setClass(this, PasswordConfirmActivity.class);
        startActivityForResult(intent, 140);
        overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 140) {
            if (resultCode == RESULT_OK) {
                // Setup succeeded: switch the lock on and reload so that savedPassword holds the
                // new password. saveOpenState repeats what applyOpenState already wrote.
                openState = 1;
                applyOpenState(openState);
                saveOpenState(openState);

                loadPassword();
            } else {
                // Setup was cancelled or failed, so the unchanged state is reapplied to reset the
                // switch display.
                applyOpenState(openState);
            }
        } else if (requestCode == 142 && resultCode == RESULT_OK) {
            // Verification passed: 101 turns protection on, 102 turns it off and 103 goes on to
            // set a new password. Any other value does nothing.
            switch (data.getIntExtra("method", 0)) {
            case 101:
                applyOpenState(1);
                break;
            case 102:
                applyOpenState(0);
                break;
            case 103:
                startPasswordSetup();
                break;
            }
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left_image:
            exitActivity();
            break;
        case R.id.device_arrow:
            onEnableClicked();
            break;
        case R.id.pwd_modify_layout:
            launchVerifyDialog(103);
            break;
        default:
            break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_setting_step1);

        loadPassword();
        initViews();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves with the same animation as the title button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
