/*
 * Turns a WebView load error into a what=101 message on the activity's handler. The error
 * description rides along as the message object, so the handler can show it in the error view.
 */
package com.mm.android.direct.more;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommonWebViewClient extends WebViewClient
{
    final CommonWebViewActivity activity;

    CommonWebViewClient(CommonWebViewActivity activity)
    {
        this.activity = activity;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        view.stopLoading();
        Message message = activity.handler.obtainMessage(101);
        message.obj = description;
        activity.handler.sendMessage(message);
    }
}
