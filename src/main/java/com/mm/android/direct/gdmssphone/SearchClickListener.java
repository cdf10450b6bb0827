package com.mm.android.direct.gdmssphone;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    SearchClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searching = true;
        activity.searchSearchView.setVisibility(View.VISIBLE);
        activity.searchNormalView.setVisibility(View.GONE);
        activity.searchCancelView.setVisibility(View.VISIBLE);
        activity.searchEdit.requestFocus();
        activity.showKeyboard();
    }
}
