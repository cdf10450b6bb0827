/*
 * Confirm handler for the error dialogs: when built with hideOnConfirm, pressing the button hides
 * the owner's view and calls its dismiss callback if one is set.
 */
package com.mm.android.direct.cctv.remoteconfig.flashlight;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final FlashlightControlView owner;
    final boolean hideOnConfirm;
    ErrorDialogClickListener(FlashlightControlView owner, boolean hideOnConfirm) {
        this.owner = owner;
        this.hideOnConfirm = hideOnConfirm;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(hideOnConfirm){
            owner.hide();
        }
    }
}
