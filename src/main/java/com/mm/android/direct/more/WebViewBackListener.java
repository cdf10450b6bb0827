/*
 * Title-bar back button for WebViewActivity: it reports RESULT_OK with no data, finishes, and
 * plays the backward slide, matching the activity's back-key handling.
 */
package com.mm.android.direct.more;

import android.app.Activity;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class WebViewBackListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewBackListener(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK, null);
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }
}
