/*
 * Handles messages posted for CommonWebViewActivity. Only what=101 is acted on: it swaps the web
 * view for the error view and shows the String from msg.obj.
 */
package com.mm.android.direct.more;

import android.os.Handler;
import android.os.Message;

class CommonWebViewHandler extends Handler
{
    final CommonWebViewActivity activity;

    CommonWebViewHandler(CommonWebViewActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        default:
            break;

        case 101:
            // 8 is View.GONE and 0 is View.VISIBLE.
            activity.webView.setVisibility(8);
            activity.errorView.setVisibility(0);
            String s = (String) msg.obj;
            activity.errorText.setText(s);
            break;
        }
    }
}
