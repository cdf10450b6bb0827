/*
 * Cancels the dialog activity at once on click: it hides the soft keyboard, sets RESULT_CANCELED
 * and finishes, with no 200 ms delay before finishing.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener{
    final DialogActivity activity;
    
    DialogCancelClickListener(DialogActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(final View v) {
        // 隐藏键盘
        activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
