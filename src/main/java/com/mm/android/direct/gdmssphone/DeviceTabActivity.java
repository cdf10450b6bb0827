/*
 * Hosts a two-page tab screen, with the device manager and DDNS management shown in the viewpager
 * of the device_tab layout. Two text buttons act as the tab bar, and each selection passing
 * through onTabSelected repaints them so exactly one looks pressed.
 */
package com.mm.android.direct.gdmssphone;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mm.android.direct.cctv.devicemanager.DDNSManagerActivity;
import com.mm.android.direct.cctv.devicemanager.DeviceManagerFragment;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.widget.TabPageActivity;
import com.mm.android.direct.commonmodule.widget.TabPageInfo;
import com.mm.android.direct.evoplusLite.R;

public class DeviceTabActivity extends TabPageActivity {

    private TextView addButton;
    private TextView ddnsButton;

    private void initTabs() {
        // Both pages start with FLAG_ACTIVITY_SINGLE_TOP, and setupPager runs only once both are
        // added.
        TabPageInfo tabPageInfo0 = new TabPageInfo("deviceAdded", new Intent(this, DeviceManagerFragment.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        addTab(tabPageInfo0, R.id.viewpager);
        TabPageInfo tabPageInfo1 = new TabPageInfo("deviceDDNS", new Intent(this, DDNSManagerActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        addTab(tabPageInfo1, R.id.viewpager);
        setupPager();
    }

    private void initButtons() {
        addButton = (TextView) findViewById(R.id.device_add);
        addButton.setOnClickListener(new FirstTabClickListener(this));
        ddnsButton = (TextView) findViewById(R.id.device_ddns);
        ddnsButton.setOnClickListener(new SecondTabClickListener(this));
    }

    /**
     * Index 0 marks the left button pressed and index 1 the right, while any other value leaves
     * both backgrounds unchanged. Both fields must already be set by initButtons.
     */
    void updateTabBackground(int i) {
        switch (i) {
            case 0: {
                addButton.setBackgroundResource(R.drawable.tab_left_pressed);
                ddnsButton.setBackgroundResource(R.drawable.tab_right_normal);
                break;
            }
            case 1: {
                addButton.setBackgroundResource(R.drawable.tab_left_normal);
                ddnsButton.setBackgroundResource(R.drawable.tab_right_pressed);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onTabSelected(int i) {
        super.onTabSelected(i);
        updateTabBackground(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Settings are applied before super.onCreate. setContentView must come before initTabs and
        // initButtons, because both look up views from that layout.
        CommonUtils2.initSettings(this);
        super.onCreate(bundle);
        setContentView(R.layout.device_tab);
        initTabs();
        initButtons();
    }
}
