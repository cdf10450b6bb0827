/*
 * Routes any click on its view to ModifyPasswordActivity.savePassword, so the listener itself
 * holds no logic.
 */
package com.mm.android.direct.cctv.remoteconfig.account;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;

    SaveClickListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.savePassword();
    }
}
