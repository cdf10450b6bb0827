/*
 * Cancel handler for a DialogActivity: it hides the soft keyboard tied to the clicked view's
 * window, returns RESULT_CANCELED and closes the dialog at once, with no delay.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DialogActivity dialog;

    CancelClickListener(DialogActivity dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        dialog.setResult(Activity.RESULT_CANCELED);
        dialog.finish();
    }
}
