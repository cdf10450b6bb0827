/*
 * Switches the device manager header into search mode. It swaps the normal bar for the search bar
 * and cancel button, hides the login area, focuses the search field and opens the keyboard.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class EnterSearchModeListener implements View.OnClickListener {
    final DeviceManagerFragment fragment;

    EnterSearchModeListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.searchSearchView.setVisibility(View.VISIBLE);
        this.fragment.searchNormalView.setVisibility(View.GONE);
        this.fragment.searchCancelView.setVisibility(View.VISIBLE);
        this.fragment.searchEdit.requestFocus();
        this.fragment.loginLayout.setVisibility(View.GONE);
        this.fragment.showKeyboard();
    }
}
