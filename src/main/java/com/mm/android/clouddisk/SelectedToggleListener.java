/*
 * Toggles the auto-login option on the login screen.
 */
package com.mm.android.clouddisk;

import android.view.View;

/**
 监听自动登录按钮，切换其选中状态
 */
class SelectedToggleListener implements View.OnClickListener {
    final CloudDiskLoginActivity activity;

    SelectedToggleListener(CloudDiskLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Passes the opposite of the clicked view's current selected state, together with
        // autoLoginView, to access$4600.
        CloudDiskLoginActivity.access$4600(activity, !view.isSelected(), activity.autoLoginView);
    }
}
