package com.mm.android.direct.gdmssphone;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final DeviceListActivity activity;
    private final ListElement item;

    ExpandClickListener(DeviceListActivity activity, ListElement item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        activity.toggleSelection(item);
    }
}
