/*
 * Cancel handler that hides the keyboard at once but closes the dialog 200 ms later through
 * DelayedCancelTask on the dialog's handler.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;

class DelayedCancelListener implements View.OnClickListener {
    final DialogActivity dialog;

    DelayedCancelListener(DialogActivity dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The dialog stays open for 200 ms after the keyboard hide is requested, and only then
        // does the posted task finish it.
        dialog.handler.postDelayed(new DelayedCancelTask(this), 200L);
    }
}
