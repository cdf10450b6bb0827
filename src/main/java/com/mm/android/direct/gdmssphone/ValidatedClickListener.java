/*
 * Confirm handler that saves through DialogActivity.saveAlarmOutName using the two stored ints. If
 * the save succeeds, it hides the keyboard and closes the dialog with RESULT_OK 200 ms later
 * through ValidatedFinishTask.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;

class ValidatedClickListener implements View.OnClickListener {
    final DialogActivity dialog;
    final int checkFirst;
    final int checkSecond;

    ValidatedClickListener(DialogActivity dialog, int first, int second) {
        this.dialog = dialog;
        this.checkFirst = first;
        this.checkSecond = second;
    }

    public void onClick(View view) {
        // A false result keeps the dialog open, and the keyboard stays up.
        if (!DialogActivity.saveAlarmOutName(dialog, checkFirst, checkSecond))
            return;

        dialog.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The finish runs 200 ms after the keyboard hide is requested.
        dialog.handler.postDelayed(new ValidatedFinishTask(this), 200L);
    }
}
