/*
 * Delayed step of ValidatedClickListener: it sets RESULT_OK with no data and finishes the dialog.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;

class ValidatedFinishTask implements Runnable {
    final ValidatedClickListener outer;

    ValidatedFinishTask(ValidatedClickListener listener) {
        this.outer = listener;
    }

    public void run() {
        outer.dialog.setResult(Activity.RESULT_OK);
        outer.dialog.finish();
    }
}
