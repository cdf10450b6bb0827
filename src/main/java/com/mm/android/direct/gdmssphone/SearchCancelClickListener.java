package com.mm.android.direct.gdmssphone;

import android.view.View;

class SearchCancelClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    SearchCancelClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searching = false;
        activity.resetSearch();
    }
}
