package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class StartPreviewClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    StartPreviewClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra("gIds", activity.getOpenChannels());
        activity.setResult(Activity.RESULT_FIRST_USER, intent);
        activity.releaseResources();
        activity.finish();
    }
}
