/*
 * Handles confirming a part deletion: it shows a wait message, then starts a
 * RemoveWirelessDeviceTask. The task is given the fragment's device, the part's name and the
 * fragment itself.
 */
package com.mm.android.direct.alarm.box;

import android.content.DialogInterface;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.task.RemoveWirelessDeviceTask;

class DeletePartListener implements DialogInterface.OnClickListener {
    final PartEditFragment fragment;

    DeletePartListener(PartEditFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        fragment.showProgress(fragment.getResources().getString(R.string.common_msg_wait), false);
		new RemoveWirelessDeviceTask(fragment.device,fragment.partInfo.getName(),fragment).execute();
    }
}
