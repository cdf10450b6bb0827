/*
 * Handles the title left button. When menuOpen is set, it turns the flag off, rebinds the device
 * adapter and restores the title bar, search bar and login button. Otherwise it hands the fragment
 * to CommonUtils2.refreshFragmentActivity.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;

class EditModeToggleListener implements View.OnClickListener {
    final DeviceManagerFragment fragment;

    EditModeToggleListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.menuOpen) {
            this.fragment.searchNormalView.setClickable(true);
            this.fragment.menuOpen = false;
            this.fragment.bindDeviceAdapter();
            this.fragment.titleCenterText.setText(R.string.fun_dev_manage);
            this.fragment.titleLeftImage.setBackgroundResource(R.drawable.title_menu_btn);
            this.fragment.titleRightExImage.setVisibility(View.GONE);
            this.fragment.titleRightImage.setVisibility(View.VISIBLE);
            // Resets the select-all button to unselected and re-enables the login button. This
            // undoes any dimming left by ItemSelectionListener or SelectAllToggleListener.
            this.fragment.titleRightExImage.setSelected(false);
            this.fragment.titleRightExImage.setBackgroundResource(R.drawable.title_btn_selectall_selector);
            this.fragment.loginButton.setEnabled(true);
            this.fragment.loginButton.clearAnimation();
            return;
        }
        CommonUtils2.refreshFragmentActivity(this.fragment);
    }
}
