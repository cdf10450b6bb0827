/*
 * Shows the splash screen and then routes the user through up to three gates before the main
 * screen: an optional password dialog, a first-run country choice and a first-run guide. Each gate
 * is a child activity whose result comes back through onActivityResult, which calls the next step.
 * Request 1 (password) leads to prepareStartup, and request 3 (country) leads to proceedToMain.
 * proceedToMain then opens either the guide or MainActivity and finishes.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.PreferenceStore;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.more.guide.GuideActivity;

public class SplashActivity
  extends Activity
{
  private Thread splashThread;
  long startTime = 0L;
  /**
   * When true, each onResume posts message 1 to handler.
   */
  private boolean needsRedirect = false;
  Handler handler = new SplashHandler(this);
  
  final void checkPasswordThenEnter()
  {
    SharedPreferences preferences = getSharedPreferences("dss_password", 0);
    String password = preferences.getString("password", null);
    // An isOpen value of 1 turns the password gate on; the stored password (null if none) goes to
    // DialogActivity, whose result returns as request 1.
    if (preferences.getInt("isOpen", 0) == 1)
    {
      Intent intent = new Intent();
      intent.putExtra("type", 1);
      intent.putExtra("password", password);
      intent.setClass(getApplicationContext(), DialogActivity.class);
      startActivityForResult(intent, 1);
      return;
    }
    prepareStartup();
  }
  
  final boolean isNetworkReady()
  {
    // Network type 0 is mobile and 1 is Wi-Fi; mobile info can be null, so it is checked before
    // reading its state.
    ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService("connectivity");
    NetworkInfo.State mobileState = null;
    if (connectivityManager.getNetworkInfo(0) != null) {
      mobileState = connectivityManager.getNetworkInfo(0).getState();
    }
    NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(1).getState();
    boolean ready;
    // Mobile connected or connecting wins outright, otherwise Wi-Fi decides: mobile DISCONNECTED
    // with Wi-Fi CONNECTING gives true, and both DISCONNECTED shows the dialog and gives false.
    if ((mobileState != null) && ((mobileState == NetworkInfo.State.CONNECTED) || (mobileState == NetworkInfo.State.CONNECTING)))
    {
      ready = true;
    }
    else if ((wifiState != NetworkInfo.State.CONNECTED) && (wifiState != NetworkInfo.State.CONNECTING))
    {
      // The dialog cannot be cancelled by touch; what happens next is left to the confirm and
      // cancel listeners.
      new AlertDialog.Builder(this).setTitle(R.string.common_msg_title).setMessage(R.string.common_msg_no_network).setCancelable(false).setPositiveButton(R.string.common_confirm, new NoNetworkConfirmListener(this)).setNegativeButton(R.string.common_cancel, new NoNetworkCancelListener(this)).show();
      ready = false;
    }
    else
    {
      ready = true;
    }
    return ready;
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // For request 1 only RESULT_OK continues and any other result closes the splash; request 3
    // continues whatever its resultCode is.
    if (requestCode == 1)
    {
      if (resultCode == RESULT_OK) {
        prepareStartup();
      } else {
        finish();
      }
    }
    else if (requestCode == 2) {
      checkPasswordThenEnter();
    } else if (requestCode == 3) {
      proceedToMain();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // Already running: the task was only brought to front
    if ((getIntent().getFlags() & 0x400000) != 0)
    {
      finish();
      return;
    }
    setContentView(R.layout.splash);
    ImageView bottomImage = (ImageView)findViewById(R.id.splash_width_bottom);
    ImageView widthImage = (ImageView)findViewById(R.id.splash_width);
    TextView logoText = (TextView)findViewById(R.id.splash_logo);
    // Every branch compares against the literal "Lite", so only the first runs: lite artwork, with
    // the logo text set GONE (8).
    if ("Lite".equals("Lite"))
    {
      widthImage.setBackgroundResource(R.drawable.splash_width_base_lite);
      logoText.setVisibility(8);
    }
    else if ("Plus".equals("Lite"))
    {
      widthImage.setBackgroundResource(R.drawable.splash_width_base_plus);
      logoText.setVisibility(8);
    }
    else if ("EasyViewerLite".equals("Lite"))
    {
      bottomImage.setBackgroundResource(R.drawable.splash_width_bottom_oversea_lite);
      widthImage.setBackgroundResource(R.drawable.splash_width_oversea_lite);
      logoText.setVisibility(8);
    }
    else if ("EasyViewerPlus".equals("Lite"))
    {
      bottomImage.setBackgroundResource(R.drawable.splash_width_bottom_oversea_plus);
      widthImage.setBackgroundResource(R.drawable.splash_width_oversea_plus);
      logoText.setVisibility(8);
    }
    // The start time is recorded before settings load and before the delay thread, which receives
    // this activity, is started.
    this.startTime = System.currentTimeMillis();
    CommonUtils2.initSettings(this);
    this.splashThread = new SplashDelayThread(this);
    this.splashThread.start();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Key code 4 is Back; consuming it keeps the user on the splash while routing runs.
    if (keyCode == 4) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    if (this.needsRedirect) {
      this.handler.sendEmptyMessage(1);
    }
  }
  
  private void prepareStartup()
  {
    // An empty saved country means first run: selection opens as request 3, and its return calls
    // proceedToMain.
    if (PreferenceStore.getFirstSelectCountry(this).equals(""))
    {
      startActivityForResult(new Intent(this, SplashCountrySelectActivity.class), 3);
      return;
    }
    proceedToMain();
  }
  
  private void proceedToMain()
  {
    // Login state is saved before either branch, so it is set even when the guide opens instead of
    // MainActivity.
    PreferenceStore.saveLoginState(getApplicationContext(), true);
    // isFirstIn defaults to true, so with no stored flag the guide opens and the splash finishes.
    if (getSharedPreferences("start_guide", 0).getBoolean("isFirstIn", true))
    {
      startActivity(new Intent(this, GuideActivity.class));
      finish();
      return;
    }
    startMainActivity(getSharedPreferences("in_memory_position", 0).getString("Position", ""));
  }
  
  private void startMainActivity(String position)
  {
    Intent intent = new Intent();
    intent.setClass(this, MainActivity.class);
    intent.putExtra("Position", position);
    startActivity(intent);
    finish();
    // Called after finish so the zoom animation replaces the default transition for this switch.
    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
  }
}
