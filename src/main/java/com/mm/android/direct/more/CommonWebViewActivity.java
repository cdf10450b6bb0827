/*
 * Shows one web page inside the activity, with a title bar whose back button steps back through
 * the page history before it closes the activity. onCreate reads a URL and a title string resource
 * id from the launching intent. It then sets up the title bar, the web view with JavaScript and
 * file access on, and the error views, and loads the URL. The title-bar back image and the
 * hardware back key both go through finishOrGoBack. onDestroy stops and destroys the web view.
 */
package com.mm.android.direct.more;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class CommonWebViewActivity
  extends BaseActivity
  implements View.OnClickListener
{
  Handler handler = new CommonWebViewHandler(this);
  private String title;
  private String url;
  View errorView;
  TextView errorText;
  ProgressBar progressBar;
  WebView webView;
  
  /**
   * Goes back one page while the web view has history; only when none is left does it return
   * RESULT_OK with no data and close with the back slide animation.
   */
  private void finishOrGoBack()
  {
    if (this.webView.canGoBack())
    {
      this.webView.goBack();
    }
    else
    {
      setResult(RESULT_OK, null);
      finish();
      overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }
  }
  
  private void readIntentExtras()
  {
    this.url = getIntent().getStringExtra("URL");
    // The extra holds a string resource id, not text; when it is absent the title falls back to
    // R.string.fun_more.
    this.title = getString(getIntent().getIntExtra("title_center", R.string.fun_more));
  }
  
  private void loadPage()
  {
    // initWebView has to run before loadUrl below, because it is what assigns the webView field.
    initTitleBar();
    initWebView();
    initErrorViews();
    this.webView.loadUrl(this.url);
  }
  
  private void initTitleBar()
  {
    ImageView localImageView = (ImageView)findViewById(R.id.title_left_image);
    localImageView.setBackgroundResource(R.drawable.title_btn_back);
    localImageView.setVisibility(0);
    localImageView.setOnClickListener(this);
    ((TextView)findViewById(R.id.title_center)).setText(this.title);
  }
  
  private void initWebView()
  {
    this.webView = ((WebView)findViewById(R.id.myWebView));
    WebSettings localWebSettings = this.webView.getSettings();
    localWebSettings.setBuiltInZoomControls(false);
    localWebSettings.setAllowFileAccess(true);
    localWebSettings.setJavaScriptEnabled(true);
    this.webView.setWebChromeClient(new CommonWebChromeClient(this));
    this.webView.setWebViewClient(new CommonWebViewClient(this));
    this.progressBar = ((ProgressBar)findViewById(R.id.progressBar));
  }
  
  private void initErrorViews()
  {
    this.errorView = findViewById(R.id.error_view);
    this.errorText = ((TextView)findViewById(R.id.error_text));
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.title_left_image: 
      finishOrGoBack();
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.mywebview);
    readIntentExtras();
    loadPage();
  }
  
  @Override
  protected void onDestroy()
  {
    this.webView.stopLoading();
    // 8 is View.GONE, so the view is hidden after loading stops and before destroy releases it.
    this.webView.setVisibility(8);
    this.webView.destroy();
    super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // 4 is KeyEvent.KEYCODE_BACK; returning true stops the default handler from closing the
    // activity while page history remains.
    if (paramInt == 4)
    {
      finishOrGoBack();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
