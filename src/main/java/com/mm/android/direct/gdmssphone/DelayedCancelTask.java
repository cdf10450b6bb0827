/*
 * Runs on the dialog's handler after the delay: it sets RESULT_CANCELED and finishes the dialog
 * that owns the listener.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;

class DelayedCancelTask implements Runnable {
    final DelayedCancelListener outer;

    DelayedCancelTask(DelayedCancelListener listener) {
        this.outer = listener;
    }

    public void run() {
        outer.dialog.setResult(Activity.RESULT_CANCELED);
        outer.dialog.finish();
    }
}
