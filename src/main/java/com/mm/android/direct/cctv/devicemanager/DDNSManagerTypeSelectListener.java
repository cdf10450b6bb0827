/*
 * Applies a choice from the DDNS service-type list. It sets ddnsType from the chosen index, shows
 * the matching label, refreshes the register views and closes the dialog.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class DDNSManagerTypeSelectListener implements DialogInterface.OnClickListener {
    final DDNSManagerActivity activity;

    DDNSManagerTypeSelectListener(DDNSManagerActivity ddnsActivity) {
        super();
        activity = ddnsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // map the chosen list entry to the DDNS service type
        if (which == 0) {
            activity.ddnsType = 4;
        } else if (which == 1) {
            // Index 1 depends on the list length. With exactly two entries it maps to type 1, the
            // same type that index 2 gives in a longer list; otherwise it maps to 0.
            if (activity.deviceTypes.length == 2) {
                activity.ddnsType = 1;
            } else {
                activity.ddnsType = 0;
            }
        } else if (which == 2) {
            activity.ddnsType = 1;
        } else if (which == 3) {
            activity.ddnsType = 2;
        }
        // An index above 3 leaves ddnsType unchanged, but the label is still read from
        // deviceTypes[which].
        activity.serviceText.setText(activity.deviceTypes[which]);
        activity.refreshRegisterViews();
        dialog.dismiss();
    }
}
