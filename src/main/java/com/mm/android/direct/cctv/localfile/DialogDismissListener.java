/*
 * Dialog button handler that only closes the dialog it was clicked in; the stored fragment is not
 * used.
 */
package com.mm.android.direct.cctv.localfile;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	
	final BaseImageFragment fragment;
	
	DialogDismissListener( BaseImageFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
    }

}
