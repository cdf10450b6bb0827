/*
 * Closes the dialog activity on click: it hides the soft keyboard, then 200 ms later a posted
 * runnable reports RESULT_CANCELED and finishes.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener{
    final DialogActivity activity;
    
    CloseDialogClickListener(DialogActivity activity){
        this.activity=activity; 
    }

    @Override
    public void onClick(View v) {
        // 隐藏键盘
        activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);        
        activity.handler.postDelayed((new CloseDialogRunnable(this)),200);
    }
}
