/*
 * Shows the More menu of six table rows and routes their taps. Password configuration, help, about
 * and feedback open other screens; clearing country data asks for confirmation first; password
 * reset starts a code scan. The scan returns through onActivityResult with request code 124. A
 * result starting with PRST starts a DeviceResetTask, whose outcome comes back through onResult to
 * end the progress and report.
 */
package com.mm.android.direct.more;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.cctv.devicemanager.CaptureActivity;
import com.mm.android.direct.commonmodule.widget.tableItem.TableItem;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.DeviceStrategy;
import com.mm.device.DeviceStrategyDao;
import com.mm.wlan.setup.DeviceResetTask;
import com.mm.wlan.setup.ResetListener;

import java.util.List;
import java.util.Locale;

public class MoreActivity
  extends BaseActivity
  implements View.OnClickListener, ResetListener
{
  /**
   * Set in onCreate to the most recently created instance.
   */
  public static MoreActivity instance = null;
  private TableItem aboutItem;
  private TableItem clearCountryItem;
  private TableItem feedbackItem;
  private TableItem helpItem;
  private TableItem passwordConfigItem;
  private TableItem resetPwdItem;
  
  /**
   * Each of the six rows gets an icon, a title and this activity as click listener, so all row
   * taps and the left title image share onClick.
   */
  private void initViews()
  {
    ((TextView)findViewById(R.id.title_center)).setText(R.string.fun_more);
    ((ImageView)findViewById(R.id.title_left_image)).setOnClickListener(this);
    this.resetPwdItem = ((TableItem)findViewById(R.id.more_reset_pwd));
    this.passwordConfigItem = ((TableItem)findViewById(R.id.more_password_config));
    this.helpItem = ((TableItem)findViewById(R.id.more_help));
    this.aboutItem = ((TableItem)findViewById(R.id.more_about));
    this.feedbackItem = ((TableItem)findViewById(R.id.more_feedback));
    this.clearCountryItem = ((TableItem)findViewById(R.id.more_clear_country));
    this.resetPwdItem.setIconBackgroundRes(R.drawable.more_body_password_reset_n);
    this.passwordConfigItem.setIconBackgroundRes(R.drawable.more_body_password_select);
    this.helpItem.setIconBackgroundRes(R.drawable.more_body_help_select);
    this.aboutItem.setIconBackgroundRes(R.drawable.more_body_about_select);
    this.feedbackItem.setIconBackgroundRes(R.drawable.more_body_suggestion_select);
    this.clearCountryItem.setIconBackgroundRes(R.drawable.more_body_clear_n);
    this.resetPwdItem.setTitleText(R.string.more_reset_pwd);
    this.passwordConfigItem.setTitleText(R.string.local_cfg_pwd_protect);
    this.helpItem.setTitleText(R.string.fun_help);
    this.aboutItem.setTitleText(R.string.help_title_about);
    this.feedbackItem.setTitleText(R.string.fun_feedback);
    this.clearCountryItem.setTitleText(R.string.more_clear_country);
    this.resetPwdItem.setOnClickListener(this);
    this.passwordConfigItem.setOnClickListener(this);
    this.helpItem.setOnClickListener(this);
    this.aboutItem.setOnClickListener(this);
    this.feedbackItem.setOnClickListener(this);
    this.clearCountryItem.setOnClickListener(this);
  }
  
  /**
   * Only codes beginning with PRST are sent as reset requests, passed whole to DeviceResetTask
   * along with the string Lite. Any other code shows the reset hint.
   */
  private void handleScanResult(Intent paramIntent)
  {
    String localString = paramIntent.getStringExtra("result");
    if (localString.startsWith("PRST"))
    {
      showProgress(R.string.common_msg_wait, false);
      Log.i("nxw_scan_result", localString);
      new DeviceResetTask(this, localString.toString(), "Lite").execute(new String[0]);
    }
    else
    {
      showToast(R.string.pwd_reset_hint);
    }
  }
  
  /**
   * Loads every stored DeviceStrategy and sets each one's strategy to 2 by serial number. With no
   * stored entries nothing changes.
   */
  final void clearCountryData()
  {
    List localList = DeviceStrategyDao.getInstance().loadAll();
    for (int i = 0; i < localList.size(); i++) {
      DeviceStrategyDao.getInstance().updateStrategy(((DeviceStrategy)localList.get(i)).getSn(), 2);
    }
  }
  
  /**
   * Result of DeviceResetTask: 1 means success and shows a toast. Any other code shows a message
   * with the returned text in brackets, so a text of timeout ends the message with "(timeout)".
   */
  @Override
  public void onResult(int paramInt, String paramString)
  {
    dismissProgress();
    if (paramInt == 1) {
      showToast(R.string.more_reset_request_success);
    } else {
      showMessage(getString(R.string.more_reset_request_failed) + "(" + paramString + ")");
    }
  }
  
  /**
   * Only request code 124 with data is handled here, which is the scan started from the reset row.
   * The superclass is called for every result.
   */
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if ((paramInt1 == 124) && (paramIntent != null)) {
      handleScanResult(paramIntent);
    }
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.more_password_config: 
      Intent localIntent3 = new Intent();
      localIntent3.setClass(this, PasswordSettingActivity.class);
      startActivityForResult(localIntent3, 1);
      overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
      break;
    // The back image finishes the screen and then requests a garbage collection.
    case R.id.title_left_image: 
      finish();
      System.gc();
      break;
    case R.id.more_reset_pwd: 
      Intent localIntent6 = new Intent();
      localIntent6.setClass(this, CaptureActivity.class);
      localIntent6.putExtra("type", "resetPwd");
      startActivityForResult(localIntent6, 124);
      break;
    case R.id.more_help: 
      Intent localIntent5 = new Intent();
      localIntent5.setClass(this, HelpListActivity.class);
      startActivityForResult(localIntent5, 2);
      overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
      break;
    case R.id.more_feedback: 
      String str;
      // Only a default locale with country CN gets the Chinese-language feedback page. The page
      // opens in CommonWebViewActivity.
      if (Locale.getDefault().getCountry().equals("CN")) {
        str = "https://feedback-portal.example/feedback/feedback.jsp?lang=cn";
      } else {
        str = "https://feedback-portal.example/feedback/feedback.jsp";
      }
      Intent localIntent4 = new Intent();
      localIntent4.putExtra("URL", str);
      localIntent4.putExtra("title_center", R.string.fun_feedback);
      localIntent4.setClass(this, CommonWebViewActivity.class);
      startActivityForResult(localIntent4, 1);
      break;
    case R.id.more_clear_country: 
      // setCancelable(false) means only the two buttons close the dialog. The confirm button hands
      // off to PolicyResetListener.
      new AlertDialog.Builder(this).setMessage(R.string.more_clear_country_confirm).setCancelable(false).setPositiveButton(R.string.common_confirm, new PolicyResetListener(this)).setNegativeButton(R.string.common_cancel, new DialogCancelListener(this)).show();
      break;
    case R.id.more_about: 
      Intent localIntent2 = new Intent();
      localIntent2.setClass(this, AboutActivity.class);
      startActivityForResult(localIntent2, 3);
      overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    // instance is assigned before the layout is set and the rows are wired.
    super.onCreate(paramBundle);
    instance = this;
    setContentView(R.layout.cctv_more_layout);
    initViews();
  }
}
