/*
 * Click handler that finishes AlarmboxListActivity, which closes the list screen.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AlarmboxListActivity activity;

    BackClickListener(AlarmboxListActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
