/*
 * Forwards any click on its view to ModifyPasswordActivity.goBack, keeping the navigation logic in
 * the activity rather than in the listener.
 */
package com.mm.android.direct.cctv.remoteconfig.account;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;

    BackClickListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBack();
    }
}
