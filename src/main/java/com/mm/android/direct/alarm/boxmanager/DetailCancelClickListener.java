/*
 * Closes the box detail screen with RESULT_CANCELED, so the caller receives neither result 101 nor
 * RESULT_OK and no device id.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.view.View;

class DetailCancelClickListener implements View.OnClickListener {
    final AlarmBoxDetailActivity activity;

    DetailCancelClickListener(AlarmBoxDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.setResult(AlarmBoxDetailActivity.RESULT_CANCELED);
        this.activity.finish();
    }
}
