/*
 * Click handler that closes its SelectDevTypeActivity by finishing it.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.view.View;

class SelectDevTypeCloseListener implements View.OnClickListener {
    final SelectDevTypeActivity activity;

    SelectDevTypeCloseListener(SelectDevTypeActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
