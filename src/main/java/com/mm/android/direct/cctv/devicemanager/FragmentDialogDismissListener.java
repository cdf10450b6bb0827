/*
 * Dialog button handler whose only action is to dismiss its dialog, leaving fragment state
 * untouched.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class FragmentDialogDismissListener implements DialogInterface.OnClickListener {
    final DeviceManagerFragment fragment;

    FragmentDialogDismissListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
