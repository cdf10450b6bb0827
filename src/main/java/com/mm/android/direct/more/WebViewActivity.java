/*
 * Shows the page named by the intent's "URL" extra in a WebView with JavaScript and file access
 * on, titled by the string resource id in "title_center". Links open inside the same view through
 * WebViewUrlClient. Leaving by back key or title button returns RESULT_OK.
 */
package com.mm.android.direct.more;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.widget.DragState;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private WebView webView = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mywebview);
        // Loads the screen metrics into DragState; this has to happen before DragState.density is
        // read below.
        DragState.loadDisplayMetrics(this);

        ImageView left = (ImageView) findViewById(R.id.title_left_image);
        left.setBackgroundResource(R.drawable.title_btn_back);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new WebViewBackListener(this));

        int title_center = getIntent().getIntExtra("title_center", 0);
        TextView tv = (TextView) findViewById(R.id.title_center);
        tv.setText(title_center);

        webView = (WebView) findViewById(R.id.myWebView);
        webView.setWebViewClient(new WebViewUrlClient(this));
        float density = DragState.density;
        // The initial scale is a percentage, so density 2.0 gives 190, i.e. 95% of the
        // density-scaled size.
        webView.setInitialScale((int) (95 * density));
        final WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        final String url = getIntent().getStringExtra("URL");
        Log.i("web", url);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Hides and then destroys the WebView before the superclass teardown; the view cannot be
        // used after destroy.
        webView.setVisibility(View.GONE);
        webView.destroy();
        super.onDestroy();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Returning RESULT_OK lets the caller's onActivityResult treat a back press as a
            // normal close.
            setResult(RESULT_OK, null);

            finish();
            overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
