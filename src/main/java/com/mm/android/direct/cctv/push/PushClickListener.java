/*
 * Handles the push toggle on PushConfigActivity, reading and changing the activity's fields and
 * views directly. If enableImage is selected and PushDao has stored pushes for the device, a
 * confirmation dialog hands the answer to ConfirmClickListener or CancelClickListener. With no
 * stored pushes, the state is turned off locally. If enableImage is not selected, a device without
 * isDirectVto loads its channels asynchronously behind a wait message, while an isDirectVto device
 * is switched on at once.
 */
package com.mm.android.direct.cctv.push;

import android.app.AlertDialog;
import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.PushDao;

class PushClickListener implements View.OnClickListener {
    final PushConfigActivity activity;

    PushClickListener(PushConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped so a double tap cannot open two dialogs or start two
        // channel loads.
        if (CommonUtils2.isFastClick()) {
            return;
        }

        if (activity.enableImage.isSelected()) {
            if (PushDao.getInstance().hasPushesForDevice(activity.deviceId)) {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.push_delete_push)
                        .setTitle(R.string.common_msg_title).setCancelable(false)
                        .setPositiveButton(R.string.common_confirm, new ConfirmClickListener(this))
                        .setNegativeButton(R.string.common_cancel, new CancelClickListener(this))
                        .show();
            } else {
                // With nothing stored, turning off needs no confirmation: the selections are
                // cleared, the switch layout and right title image are hidden, and the list is
                // refreshed.
                activity.clearSelections();
                activity.enableImage.setSelected(false);
                activity.switchLayout.setVisibility(View.GONE);
                activity.rightTitleImage.setVisibility(View.INVISIBLE);
                this.activity.adapter.notifyDataSetChanged();
            }
        } else if (!activity.isDirectVto) {
            activity.showProgress(
                    activity.getString(R.string.common_msg_wait),
                    false);
            activity.loadChannelsAsync();

        } else {
            // For isDirectVto, the toggle is selected with no channel load, and switchLayout stays
            // hidden.
            activity.enableImage.setSelected(true);
            activity.switchLayout.setVisibility(View.GONE);
            activity.rightTitleImage.setVisibility(View.VISIBLE);
        }
    }
}
