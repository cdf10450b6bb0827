/*
 * After the delay, returns RESULT_OK with the confirmed name in the "emapName" extra and closes
 * the dialog.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.content.Intent;

class NameResultTask implements Runnable {
    final NameConfirmListener outer;
    final String name;

    NameResultTask(NameConfirmListener outer, String name) {
        this.outer = outer;
        this.name = name;
    }

    public void run() {
        Intent intent = new Intent();
        intent.putExtra("emapName", name);
        outer.dialog.setResult(Activity.RESULT_OK, intent);
        outer.dialog.finish();
    }
}
