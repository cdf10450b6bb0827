/*
 * Menu for managing a smart lock's keys by type. It reads the lock register info from the intent,
 * records the type of every registered entry, and shows the code, card and finger entries only for
 * types that are present, while the bluetooth entry stays hidden. Tapping an entry opens the key
 * list for that type with this same intent, and any data that screen returns replaces this
 * activity's intent, so later launches carry the changes.
 */
package com.mm.android.direct.alarm.part;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.NetSDK.NET_OUT_GET_SMART_LOCK_REGISTER_INFO;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class KeyManagerActivity extends BaseActivity implements View.OnClickListener {
    private View bluetoothView, cardView, fingerView, codeView;
    private List<Integer> registeredTypes;

    private ImageView backButton;
    private ImageView rightButton;

    private DeviceInfo device;
    private String partSN;
    private NET_OUT_GET_SMART_LOCK_REGISTER_INFO registerInfo;

    /**
     * outGetParam must be present because its entries are read without a check; duplicate types
     * are kept in the list.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceInfo) intent.getSerializableExtra("device");
            partSN = (String) intent.getSerializableExtra("partSN");
            registerInfo = (NET_OUT_GET_SMART_LOCK_REGISTER_INFO) intent.getSerializableExtra("outGetParam");
            registeredTypes = new ArrayList<Integer>();
            for (int i = 0; i < registerInfo.stuRegisterInfo.length; i++) {
                registeredTypes.add(registerInfo.stuRegisterInfo[i].emType);
            }
        }
    }

    /**
     * This activity's own intent is retargeted and reused, so all its extras, including any
     * returned changes, go along, and pwdType is overwritten on each tap.
     */
    private void openKeyDisplay(int pwdType) {
        this.getIntent().setClass(this, KeyDisplayActivity.class);
        this.getIntent().putExtra("pwdType", pwdType);
        this.startActivityForResult(this.getIntent(), 88);
    }

    private void initViews() {
        initTitleBar();
        codeView = findViewById(R.id.alarm_key_manager_code);
        cardView = findViewById(R.id.alarm_key_manager_card);
        fingerView = findViewById(R.id.alarm_key_manager_finger);
        bluetoothView = findViewById(R.id.alarm_key_manager_bluetooth);

        codeView.setOnClickListener(this);
        cardView.setOnClickListener(this);
        fingerView.setOnClickListener(this);
        bluetoothView.setOnClickListener(this);

        // Bluetooth is hidden before the type check, and nothing in this class shows it again.
        bluetoothView.setVisibility(View.GONE);
        updateVisibility();
    }

    private void initTitleBar() {
        ((TextView) this.findViewById(R.id.title_center)).setText(R.string.part_detail_key_manager_title);
        backButton = (ImageView) this.findViewById(R.id.title_left_image);
        backButton.setBackgroundResource(R.drawable.title_manage_back_btn);
        rightButton = (ImageView) this.findViewById(R.id.title_right_image);
        rightButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);
    }

    /**
     * Visibility depends only on which types appear: with types 1 and 3, card and finger show and
     * code is hidden. With no entries the loop body never runs, so all three keep their layout
     * visibility.
     */
    private void updateVisibility() {
        for (int i = 0; i < registeredTypes.size(); i++) {
            if (registeredTypes.contains(2)) {
                codeView.setVisibility(View.VISIBLE);
            } else {
                codeView.setVisibility(View.GONE);
            }
            if (registeredTypes.contains(1)) {
                cardView.setVisibility(View.VISIBLE);
            } else {
                cardView.setVisibility(View.GONE);
            }
            if (registeredTypes.contains(3)) {
                fingerView.setVisibility(View.VISIBLE);
            } else {
                fingerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the list screen, the result code is not checked here.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // keep the current intent when the child returned no data
        if (data != null) {
            this.setIntent(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.alarm_key_manager_code:
            // Code maps to 2, card to 1 and finger to 3, the same values updateVisibility tests.
            openKeyDisplay(2);
            break;
        case R.id.alarm_key_manager_card:
            openKeyDisplay(1);
            break;
        case R.id.alarm_key_manager_finger:
            openKeyDisplay(3);
            break;
        case R.id.title_left_image:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntent must come before initViews, because updateVisibility reads registeredTypes.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.alarm_key_manager);
        readIntent();
        initViews();
    }
}
