/*
 * Edits the name of one smart lock key and saves it to the device. The key, device, part serial
 * and key type arrive on the intent, and the text field starts with the key's current name. Saving
 * shows a progress dialog and runs SetSmartLockUsernameTask, whose onResult closes the dialog and
 * passes the outcome to PwdDetailResultRunnable on the UI thread.
 */
package com.mm.android.direct.alarm.part;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.DeviceInfo;
import com.mm.device.task.SetSmartLockUsernameTask;
import com.mm.device.task.SmartLockUsernameCallback;

public class KeyDisplayDetailActivity extends BaseActivity
implements View.OnClickListener,SmartLockUsernameCallback{
    private EditText pwdEdit;

    private ImageView backButton;
    private ImageView rightButton;
    private ImageView closeButton;

    private DeviceInfo device;
    private String partSN;
    private ChannelListAdapter pwdDetail;
    private int pwdType;

    /**
     * pwdDetail must be present, because fillPassword reads it without a check.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceInfo) intent.getSerializableExtra("device");
            partSN = (String) intent.getSerializableExtra("partSN");
            pwdDetail = (ChannelListAdapter) intent.getSerializableExtra("pwdDetail");
            pwdType = intent.getIntExtra("pwdType", -1);
        }
    }

    private void initViews() {
        initTitleBar();
        closeButton = (ImageView) this.findViewById(R.id.alarm_key_display_detail_close);
        closeButton.setOnClickListener(this);

        pwdEdit = (EditText) this.findViewById(R.id.alarm_key_display_detail_edit);
        updateTitle();
        fillPassword();
    }

    private void initTitleBar() {
        backButton = (ImageView) this.findViewById(R.id.title_left_image);
        backButton.setBackgroundResource(R.drawable.title_manage_back_btn);
        rightButton = (ImageView) this.findViewById(R.id.title_right_image);
        rightButton.setBackgroundResource(R.drawable.title_save_btn);
        rightButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Uses the same type-to-title mapping as the list screen; unknown types leave the title blank.
     */
    private void updateTitle() {
        String title = "";
        switch (pwdType) {
        case 1:
            title = this.getString(R.string.part_detail_key_manager_card);
            break;
        case 2:
            title = this.getString(R.string.part_detail_key_manager_code);
            break;
        case 3:
            title = this.getString(R.string.part_detail_key_manager_finger);
            break;
        default:
            break;
        }
        ((TextView) this.findViewById(R.id.title_center)).setText(title);
    }

    private void fillPassword() {
        pwdEdit.setText(pwdDetail.getName());
    }

    /**
     * The current text, even when empty, is sent as the new name together with the key's user id
     * and pwdType.
     */
    private void savePassword() {
        showProgress(R.string.common_msg_connecting, false);
        new SetSmartLockUsernameTask(device, this, partSN, pwdEdit.getText().toString(), pwdDetail.getUserId(), pwdType).execute();
    }

    @Override
    public void onResult(final int mode,final String detailName,final String detailValue, String error) {
        dismissProgress();
        // Result handling is posted to the UI thread, and the error string is not passed on to the
        // runnable.
        runOnUiThread(new PwdDetailResultRunnable(this, mode, detailName, detailValue));
    }
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.alarm_key_display_detail_close:
            // The close icon only clears the field; nothing is saved until the save button is
            // pressed.
            pwdEdit.setText("");
            break;
        case R.id.title_left_image:
            // Back finishes without setting a result, so the list screen, which needs an OK
            // result, ignores it.
            finish();
            break;
        case R.id.title_right_image:
            savePassword();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.alarm_key_display_detail);
        // Views are set up after the intent is read because updateTitle and fillPassword need its
        // values.
        readIntent();
        initViews();
    }
}
