/*
 * Close button for the FAQ screen: it finishes the activity and sets no result.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FaqActvivity activity;

    CloseClickListener(FaqActvivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
