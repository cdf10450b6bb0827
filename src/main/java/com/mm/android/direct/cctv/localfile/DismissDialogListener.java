/*
 * Dialog button handler that only dismisses the dialog it was clicked in. It leaves the fragment
 * state unchanged.
 */
package com.mm.android.direct.cctv.localfile;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final BaseVideoFragment fragment;
	
	DismissDialogListener(BaseVideoFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
}
