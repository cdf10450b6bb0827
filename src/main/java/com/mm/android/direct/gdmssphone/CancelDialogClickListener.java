/*
 * Cancels the dialog activity on click: it hides the soft keyboard, then posts a runnable 200 ms
 * later that reports a cancelled result and finishes.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener{
    final DialogActivity activity;
    
    CancelDialogClickListener(DialogActivity activity){
        this.activity =activity;
    }
    
    @Override
    public void onClick(final View v) {
        // 隐藏键盘
        activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        activity.handler.postDelayed((new CancelDialogRunnable(this)), 200);
    }
}
