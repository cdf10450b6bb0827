/*
 * Delayed step of the close click: through its parent listener it sets RESULT_CANCELED on the
 * dialog activity, then finishes it.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;

class CloseDialogRunnable implements Runnable {
    final CloseDialogClickListener parent;

    CloseDialogRunnable(CloseDialogClickListener parent) {
        this.parent = parent;

    }

    @Override
	public void run() {
        parent.activity.setResult(Activity.RESULT_CANCELED);
        parent.activity.finish();
    }
}
