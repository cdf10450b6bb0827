/*
 * Clears the old, new and confirm password fields of ModifyPasswordActivity by setting each one to
 * an empty string.
 */
package com.mm.android.direct.cctv.remoteconfig.account;

class ClearFieldsRunnable implements Runnable {
    final ModifyPasswordActivity activity;

    ClearFieldsRunnable(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    @Override
    public void run() {
        // These view changes must run on the UI thread, which is why this work is packaged as a
        // Runnable.
        this.activity.oldPasswordText.setText("");
        this.activity.newPasswordText.setText("");
        this.activity.confirmPasswordText.setText("");
    }
}
