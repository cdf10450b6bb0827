/*
 * Refreshes the alarm screen once registration is done. It updates the activity's alarm box title
 * for the fragment's selected device, reloads the adapter, updates the empty view and hides the
 * progress shown when the connection was confirmed. It reaches the fragment through
 * RegisterDeviceTask and then ConnectConfirmListener.
 */
package com.mm.android.direct.alarm.boxmanager;

import com.mm.android.direct.alarm.AlarmActivity;

class RegisterDoneTask implements Runnable {
    final RegisterDeviceTask parent;

    RegisterDoneTask(RegisterDeviceTask p) {
        parent = p;
    }

    public void run() {
        ((AlarmActivity) this.parent.parent.fragment.getActivity()).refreshAlarmBoxTitle(this.parent.parent.fragment.selectedDevice.getId());
        this.parent.parent.fragment.adapter.loadAll();
        this.parent.parent.fragment.updateEmptyView();
        this.parent.parent.fragment.dismissProgress();
    }
}
