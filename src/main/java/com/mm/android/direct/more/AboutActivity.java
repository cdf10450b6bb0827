/*
 * Shows the About screen with the installed version name and routes taps to a version check, a
 * local declaration page, a guide screen, a user-experience screen or a hidden logging switch on
 * the logo. A version check starts an AppListTask with this activity as its callback. The answer
 * arrives in onPackageResult, which compares version codes and then either reports that the app is
 * current or opens a chooser limited to the market apps listed in the returned AppPackage. The
 * logging switch stores its state under openLog in the dss_config preferences, and onCreate reads
 * that key again to choose the version label.
 */
package com.mm.android.direct.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.Component.Log.Logger;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.AppConfig2;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.android.direct.more.guide.GuideActivity;
import com.mm.update.applist.AppListCallback;
import com.mm.update.applist.AppPackage;
import com.mm.update.applist.AppListTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AboutActivity
  extends BaseActivity
  implements View.OnClickListener, AppListCallback
{
  private View checkVersionButton;
  private View declareButton;
  private View newFunButton;
  private View userExperienceButton;
  /**
   * Filled in onCreate. updateVersionText reads versionName from it, so it must be set before the
   * label is refreshed.
   */
  private PackageInfo packageInfo;
  private TextView versionText;
  /**
   * Set by checkVersion and cleared in onPackageResult, so taps during a running check start no
   * second task.
   */
  private boolean checkingVersion = false;
  private View logEnterButton;
  /**
   * Set after a switch fires so that more fast taps do nothing until a slow tap clears it.
   */
  private boolean logSwitchPending;
  /**
   * Counts consecutive fast taps on the logo. It resets to zero after a switch or after a slow
   * tap.
   */
  private int logClickCount;
  
  /**
   * Sets the screen title and hands clicks on the left title image to an AboutBackListener.
   */
  private void initTitleBar()
  {
    ImageView localImageView = (ImageView)findViewById(R.id.title_left_image);
    localImageView.setBackgroundResource(R.drawable.title_btn_back);
    localImageView.setVisibility(0);
    localImageView.setOnClickListener(new AboutBackListener(this));
    ((TextView)findViewById(R.id.title_center)).setText(R.string.help_title_about);
  }
  
  /**
   * Opens the update URL only in installed apps whose package name appears in the package's market
   * list. Every activity that can view the URL is queried. Each match gets its own intent pinned
   * to that package. With no match a failure toast is shown, and a null package does nothing.
   */
  private void launchUpdateIntent(AppPackage paramAppPackage)
  {
    if (paramAppPackage != null)
    {
      Uri localUri = Uri.parse(paramAppPackage.getUrl());
      Intent localIntent1 = new Intent("android.intent.action.VIEW", localUri);
      localIntent1.addFlags(268435456);
      Object localObject1 = new ArrayList();
      List localList = getPackageManager().queryIntentActivities(localIntent1, 65536);
      for (int i = 0; i < localList.size(); i++)
      {
        String localObject2 = ((ResolveInfo)localList.get(i)).activityInfo.packageName.toString();
        if (paramAppPackage.getMarkets().contains(localObject2))
        {
          // A new intent is built for each match so that each can carry its own target package.
          Intent localIntent2 = new Intent("android.intent.action.VIEW", localUri);
          localIntent2.addFlags(268435456);
          localIntent2.setPackage(localObject2);
          ((List)localObject1).add(localIntent2);
        }
      }
      if (((List)localObject1).size() == 0) {
        showToast(R.string.checkversion_failed);
      }
      else
      {
        // remove(0) takes the first match out of the list so it does not appear again among the
        // extra choices. For example, three matches give one main target plus two initial intents.
        Intent localIntent3 = Intent.createChooser((Intent)((List)localObject1).remove(0), "");
        localIntent3.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[])((List)localObject1).toArray(new Parcelable[0]));
        startActivity(localIntent3);
      }
    }
  }
  
  /**
   * A 'V' between the label and the version name marks that logging is on. The same label without
   * it means logging is off.
   */
  private void updateVersionText(boolean paramBoolean)
  {
    if (paramBoolean) {
      this.versionText.setText(getString(R.string.help_version_code) + 'V' + this.packageInfo.versionName);
    } else {
      this.versionText.setText(getString(R.string.help_version_code) + this.packageInfo.versionName);
    }
  }
  
  /**
   * Does nothing while a check is running. Otherwise it shows a non-cancellable progress, chooses
   * a channel name and starts the task. Both the progress and the busy flag are undone in
   * onPackageResult.
   */
  private void checkVersion()
  {
    if (!this.checkingVersion)
    {
      this.checkingVersion = true;
      showProgress(R.string.checkversion_checking, false);
      String localObject = CommonUtils2.getEdition(getApplicationContext());
      // The update channel depends on the region flag and on the edition
      boolean bool1 = !AppConfig2.getInstance().getOnlinePush().equals("true");
      boolean bool2 = localObject.equals("plus");
      // The four cases are: push not "true" with plus gives VerPlus, push not "true" otherwise
      // gives VerLite, push "true" with plus gives OverSeaPlus, and push "true" otherwise gives
      // OverSeaLite.
      if ((bool1) && (bool2)) {
        localObject = "VerPlus";
      } else if ((bool1) && (!bool2)) {
        localObject = "VerLite";
      } else if ((!bool1) && (bool2)) {
        localObject = "OverSeaPlus";
      } else {
        localObject = (!bool1) && (!bool2) ? "OverSeaLite" : "VerPlus";
      }
      new AppListTask(this, localObject, "Phone").execute();
    }
  }
  
  /**
   * Picks the Chinese help folder only when the default locale's country is CN, and the English
   * folder otherwise. It then opens help_declare.html in WebViewActivity with the declaration
   * string as the header.
   */
  private void openDeclare()
  {
    String localObject;
    if (Locale.getDefault().getCountry().equals("CN")) {
      localObject = "file:///android_asset/help/html-zh/";
    } else {
      localObject = "file:///android_asset/help/html-en/";
    }
    localObject = localObject + "help_declare.html";
    Intent localIntent = new Intent();
    localIntent.putExtra("URL", localObject);
    localIntent.putExtra("title_center", R.string.help_declare);
    localIntent.setClass(this, WebViewActivity.class);
    startActivityForResult(localIntent, 1);
    overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
  }
  
  /**
   * Launches GuideActivity with the isCanCanle extra set to true and request code 2, using the
   * same slide-in animation as the other screens.
   */
  private void openGuide()
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("isCanCanle", true);
    localIntent.setClass(this, GuideActivity.class);
    startActivityForResult(localIntent, 2);
    overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
  }
  
  private void openUserExperience()
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this, UserExperienceActivity.class);
    startActivity(localIntent);
    overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
  }
  
  // Four quick taps on the logo switch debug logging on or off
  private void toggleLog()
  {
    SharedPreferences localSharedPreferences = getSharedPreferences("dss_config", 0);
    boolean bool = localSharedPreferences.getBoolean("openLog", false);
    // isFastClick decides whether this tap continues the streak. A slow tap clears both the count
    // and the pending flag, so a new sequence can start.
    if (CommonUtils2.isFastClick())
    {
      if (!this.logSwitchPending)
      {
        this.logClickCount += 1;
        // On the fourth fast tap the stored openLog value flips, and the label and both loggers
        // follow the new state. logSwitchPending then stops further fast taps from flipping it
        // straight back.
        if (this.logClickCount >= 4)
        {
          SharedPreferences.Editor localEditor = localSharedPreferences.edit();
          if (bool)
          {
            localEditor.putBoolean("openLog", false);
            updateVersionText(false);
            Logger.setLogLevel(0, "");
            LogHelper.setLogMode(false, false, false);
          }
          else
          {
            localEditor.putBoolean("openLog", true);
            updateVersionText(true);
            Logger.setLogLevel(5, "");
            LogHelper.setLogMode(true, true, true);
          }
          // commit writes synchronously, so the next onCreate reads the new value.
          localEditor.commit();
          this.logSwitchPending = true;
          this.logClickCount = 0;
        }
      }
    }
    else
    {
      this.logClickCount = 0;
      this.logSwitchPending = false;
    }
  }
  
  /**
   * Callback from AppListTask. The busy flag and the progress are cleared first, even when the
   * activity is finishing, so a later check can start. A first argument of zero counts as failure.
   * Otherwise the installed versionCode is compared with the third argument: local 120 against
   * remote 118 shows the already-new toast, while 120 against 125 opens the market chooser.
   */
  @Override
  public void onPackageResult(int paramInt1, AppPackage paramAppPackage, int paramInt2)
  {
    this.checkingVersion = false;
    dismissProgress();
    if (!isFinishing()) {
      if (paramInt1 == 0)
      {
        showToast(R.string.checkversion_failed);
      }
      else
      {
        try
        {
          int i = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
          if (i >= paramInt2) {
            showToast(R.string.checkversion_alreadynew);
          } else {
            launchUpdateIntent(paramAppPackage);
          }
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
          localNameNotFoundException.printStackTrace();
          showToast(R.string.checkversion_failed);
        }
      }
    }
  }
  
  /**
   * Dispatches by view id. Taps on any other id are ignored.
   */
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.log_enter: 
      toggleLog();
      break;
    case R.id.checkversion: 
      checkVersion();
      break;
    case R.id.declare: 
      openDeclare();
      break;
    case R.id.new_fun_introduction: 
      openGuide();
      break;
    case R.id.user_experience: 
      openUserExperience();
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.about);
    this.logClickCount = 0;
    initTitleBar();
    this.versionText = ((TextView)findViewById(R.id.version));
    // If the package lookup fails, packageInfo stays null and the version label is not set.
    try
    {
      boolean bool = getSharedPreferences("dss_config", 0).getBoolean("openLog", false);
      this.packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      updateVersionText(bool);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
    }
    this.checkVersionButton = findViewById(R.id.checkversion);
    this.checkVersionButton.setOnClickListener(this);
    this.declareButton = findViewById(R.id.declare);
    this.declareButton.setOnClickListener(this);
    this.logEnterButton = findViewById(R.id.log_enter);
    if ("Lite".equals("Lite")) {
      this.logEnterButton.setBackgroundResource(R.drawable.about_icon_base_lite);
    } else if ("Plus".equals("Lite")) {
      this.logEnterButton.setBackgroundResource(R.drawable.about_icon_base_plus);
    } else if ("EasyViewerLite".equals("Lite")) {
      this.logEnterButton.setBackgroundResource(R.drawable.about_icon_oversea_lite);
    } else if ("EasyViewerPlus".equals("Lite")) {
      this.logEnterButton.setBackgroundResource(R.drawable.about_icon_oversea_plus);
    }
    this.logEnterButton.setOnClickListener(this);
    this.newFunButton = findViewById(R.id.new_fun_introduction);
    this.newFunButton.setOnClickListener(this);
    this.newFunButton.setVisibility(8);
    this.userExperienceButton = findViewById(R.id.user_experience);
    this.userExperienceButton.setOnClickListener(this);
    // Outside debug mode the user-experience row is removed from view. The guide row then takes
    // the last-row background, with padding of 16dp left and right and 10dp top and bottom,
    // converted to pixels.
    if (!AppConfig2.getInstance().getDebugMode().equals("true"))
    {
      this.userExperienceButton.setVisibility(8);
      int i = CommonUtils2.dpToPx(getApplicationContext(), 16.0F);
      int j = CommonUtils2.dpToPx(getApplicationContext(), 10.0F);
      int k = CommonUtils2.dpToPx(getApplicationContext(), 16.0F);
      int m = CommonUtils2.dpToPx(getApplicationContext(), 10.0F);
      this.newFunButton.setBackgroundResource(R.drawable.table_last_item);
      this.newFunButton.setPadding(i, j, k, m);
    }
  }
  
  /**
   * For key code 4 the screen finishes with the reverse slide animation. The event is still passed
   * on to the superclass.
   */
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 4)
    {
      finish();
      overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
