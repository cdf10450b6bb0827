/*
 * Delayed step of the cancel click: it reaches the dialog activity through the listener, sets
 * RESULT_CANCELED, then finishes it.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;

class CancelDialogRunnable implements Runnable {
    final CancelDialogClickListener cancelListener;

    CancelDialogRunnable(CancelDialogClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
	public void run() {
        this.cancelListener.activity.setResult(Activity.RESULT_CANCELED);
        this.cancelListener.activity.finish();
    }

}
