/*
 * Select-all title button for the checkable list. Each click flips its selected state and checks
 * or unchecks every row in searchAdapter to match. It enables the login button when all rows are
 * checked, and disables and dims it when none are.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;

class SelectAllToggleListener implements View.OnClickListener {
    final DeviceManagerFragment fragment;

    SelectAllToggleListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The button's own selected state decides the action, and ItemSelectionListener keeps that
        // state in sync after single-row toggles.
        if (this.fragment.titleRightExImage.isSelected()) {
            this.fragment.titleRightExImage.setSelected(false);
            this.fragment.titleRightExImage.setBackgroundResource(R.drawable.title_btn_selectall_selector);
            this.fragment.searchAdapter.setAllChecked(false);
            this.fragment.loginButton.setEnabled(false);
            this.fragment.loginButton.setAnimation(CommonUtils2.createDimAnimation());
            return;
        }
        this.fragment.titleRightExImage.setSelected(true);
        this.fragment.titleRightExImage.setBackgroundResource(R.drawable.title_btn_deselectall_selector);
        this.fragment.searchAdapter.setAllChecked(true);
        this.fragment.loginButton.setEnabled(true);
        this.fragment.loginButton.clearAnimation();
    }
}
