/*
 * Title-bar back button that finishes exactly like the back key: multi-select returns RESULT_OK,
 * single-select returns RESULT_CANCELED.
 */
package com.mm.android.direct.commonmodule.commonSpinner;

import android.app.Activity;
import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
    final CommonSpinnerActivity activity;

    TitleBackClickListener(CommonSpinnerActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View view) {
		if(activity.multiSelect){
			activity.finishWithResult(Activity.RESULT_OK);
		}else{
			activity.finishWithResult(Activity.RESULT_CANCELED);
		}
	}
}
