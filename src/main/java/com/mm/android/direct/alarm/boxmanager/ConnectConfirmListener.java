/*
 * Dialog confirmation that shows the "connecting" progress on BoxManagerFragment and starts
 * RegisterDeviceTask on a new thread, so registration runs off the UI thread. RegisterDoneTask,
 * which holds that task as its parent, calls dismissProgress.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.DialogInterface;

import com.mm.android.direct.evoplusLite.R;

class ConnectConfirmListener implements DialogInterface.OnClickListener {
    final BoxManagerFragment fragment;

    ConnectConfirmListener(BoxManagerFragment f) {
        fragment = f;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.fragment.showProgress(R.string.common_msg_connecting, false);
        Thread t = new Thread(new RegisterDeviceTask(this));
        t.start();
    }
}
