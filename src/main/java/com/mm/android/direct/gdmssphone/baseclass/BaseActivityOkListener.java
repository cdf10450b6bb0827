/*
 * Dialog button listener that keeps a BaseActivity reference; a click runs no code of its own.
 */
package com.mm.android.direct.gdmssphone.baseclass;

import android.content.DialogInterface;

class BaseActivityOkListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	BaseActivityOkListener(BaseActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
