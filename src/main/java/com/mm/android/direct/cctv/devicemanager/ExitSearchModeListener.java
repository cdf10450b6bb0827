/*
 * Reverses EnterSearchModeListener: it hides the search bar and cancel button, clears the query
 * and shows the login area again. It then closes the keyboard and reloads the full device list
 * from the database.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class ExitSearchModeListener implements View.OnClickListener {
    final DeviceManagerFragment fragment;

    ExitSearchModeListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.searchSearchView.setVisibility(View.GONE);
        this.fragment.searchNormalView.setVisibility(View.VISIBLE);
        this.fragment.searchCancelView.setVisibility(View.GONE);
        this.fragment.searchEdit.setText("");
        this.fragment.loginLayout.setVisibility(View.VISIBLE);
        this.fragment.hideKeyboard();
        // The reload and adapter notification come after the query is cleared, so the list is
        // redrawn from fresh database data.
        this.fragment.reloadDevicesFromDb();
        this.fragment.deviceAdapter.notifyDataSetChanged();
    }
}
