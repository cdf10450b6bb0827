/*
 * Drives the hosting CommonWebViewActivity's progress bar from WebView load progress. Each update
 * shows the bar and sets its value, and the bar is hidden again once progress reaches 100 or more.
 */
package com.mm.android.direct.more;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CommonWebChromeClient extends WebChromeClient
{
    final CommonWebViewActivity activity;

    CommonWebChromeClient(CommonWebViewActivity activity)
    {
        this.activity = activity;
    }

    public void onProgressChanged(WebView webview, int newProgress)
    {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(newProgress);

        if (newProgress >= 100)
        {
            activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(webview, newProgress);
    }
}
