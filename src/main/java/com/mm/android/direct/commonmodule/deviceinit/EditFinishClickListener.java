/*
 * Click handler that finishes the EditActivity it was created with; the clicked view is ignored.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.view.View;

class EditFinishClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditFinishClickListener(EditActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
