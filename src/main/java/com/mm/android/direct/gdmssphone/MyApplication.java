/*
 * Sets up the app process as a process-wide singleton and keeps state that screens share through
 * it. The static block loads the native libraries before any instance exists. onCreate then stores
 * the instance and prepares the device database, the name-resolution and network SDKs, logging and
 * analytics. It also clears saved login flags and reapplies stored per-device policies before
 * registering itself as the P2P monitor. Policy callbacks persist and apply each new policy, so
 * the same policies are reapplied on the next start.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_PARAM;
import com.flurry.android.FlurryAgent;
import com.mm.Component.Log.Logger;
import com.mm.Component.NameSolution.IDHP2PMonitor;
import com.mm.Component.NameSolution.INameSolution;
import com.mm.android.crash.CrashHandler;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.PreferenceStore;
import com.mm.c.codec.NetworkUtils;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.ddns.core.prelogin.PreLoginDeviceLoader;
import com.mm.device.ClientType;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceStrategy;
import com.mm.device.DeviceStrategyDao;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication
  extends Application
  implements IDHP2PMonitor
{
  /**
   * Set in onCreate; getInstance returns null before that runs.
   */
  private static MyApplication instance;
  /**
   * Static, so one current activity is shared across the process; it holds whatever
   * setCurrentActivity last stored.
   */
  private static Activity currentActivity = null;
  private List<Activity> activities = new ArrayList();
  private Map<String, Boolean> stringFlagMap = new HashMap();
  private Map<String, Boolean> secondaryFlagMap = new HashMap();
  private HashMap<String, HashMap<Integer, P2PReport>> channelHandlers = new HashMap();
  /**
   * Unlike the HashMap above, a Hashtable is synchronized and rejects null keys and values.
   */
  Hashtable<String, HashMap<Integer, P2PReport>> channelHandlerTable = new Hashtable();
  
  /**
   * Reads every saved serial/strategy pair and pushes each one to the name-resolution service,
   * restoring policies that onGetPolicy persisted earlier; an empty table sets nothing.
   */
  private void applyDevicePolicies()
  {
    List strategies = DeviceStrategyDao.getInstance().loadAll();
    // The loop has no condition of its own; the size check below is its only exit.
    for (int i = 0;; i++)
    {
      if (i >= strategies.size()) {
        return;
      }
      INameSolution.instance().setDevicePolicy(((DeviceStrategy)strategies.get(i)).getSn(), ((DeviceStrategy)strategies.get(i)).getStrategy());
      Log.i("policy_set", "sn:" + ((DeviceStrategy)strategies.get(i)).getSn() + "strategy:" + ((DeviceStrategy)strategies.get(i)).getStrategy());
    }
  }
  
  private void initLogFile()
  {
    String storageState = Environment.getExternalStorageState();
    if (true != "mounted".equals(storageState))
    {
      LogHelper.d("gdmss", "Not mount SD card!", null);
      return;
    }
    if (true == "mounted_ro".equals(storageState))
    {
      LogHelper.d("gdmss", "Not allow write SD card!", null);
      return;
    }
    // Builds the folder from the package name's last segment, e.g. a package ending in ".abc"
    // gives "abc_log/gdmss" under external storage.
    String logDir = getPackageName();
    logDir = logDir.substring(logDir.lastIndexOf(".") + 1) + "_log/gdmss";
    Logger.setLogFile(Environment.getExternalStorageDirectory() + "/" + logDir, 4194304, 1);
  }
  
  public static MyApplication getInstance()
  {
    return instance;
  }
  
  /**
   * Null activities are ignored, so the list only gains non-null entries here.
   */
  public void addActivity(Activity activity)
  {
    if ((this.activities == null) || (activity == null)) {
      return;
    }
    this.activities.add(activity);
  }
  
  /**
   * Builds a JSON config with the server address and port 443 and initializes the SDK with it,
   * then turns on SSL in both the name-resolution service and that SDK; if building the JSON
   * throws, neither SSL call runs.
   */
  public void configureEasy4ip()
  {
    try
    {
      JSONObject config = new JSONObject();
      config.put("dhsAddr", "mobileapi.vendor.example");
      config.put("dhsPort", 443);
      Easy4IpComponentApi.getInstance().initSdk(config.toString());
      INameSolution.instance().setUseSSL(true);
      Easy4IpComponentApi.getInstance().setUseSSL(true);
      return;
    }
    catch (JSONException exception)
    {
      exception.printStackTrace();
    }
  }
  
  /**
   * Calls finish on each tracked activity; the list itself keeps its entries.
   */
  public void finishAllActivities()
  {
    if (this.activities == null) {
      return;
    }
    for (Activity activity : this.activities)
    {
      if (activity != null) {
        activity.finish();
      }
    }
  }
  
  public Activity getCurrentActivity()
  {
    return currentActivity;
  }
  
  public Hashtable<String, HashMap<Integer, P2PReport>> getChannelHandlerTable()
  {
    return this.channelHandlerTable;
  }
  
  public HashMap<String, HashMap<Integer, P2PReport>> getChannelHandlers()
  {
    return this.channelHandlers;
  }
  
  /**
   * Checks Wi-Fi (type 1) before mobile (type 0), so a device with both reports "WIFI"; a missing
   * or unavailable network yields "Unknow".
   */
  final String getNetworkType()
  {
    String[] types = { "Unknow", "WIFI", "2G", "3G", "4G", "MOBILE" };
    ConnectivityManager connectivityManager = (ConnectivityManager)getInstance().getSystemService("connectivity");
    String type;
    if (connectivityManager == null)
    {
      type = types[0];
    }
    else
    {
      NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      if ((activeNetworkInfo != null) && (activeNetworkInfo.isAvailable()))
      {
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
        if (wifiInfo != null)
        {
          NetworkInfo.State wifiState = wifiInfo.getState();
          if ((wifiState != null) && ((wifiState == NetworkInfo.State.CONNECTED) || (wifiState == NetworkInfo.State.CONNECTING))) {
            return types[1];
          }
        }
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
        if (mobileInfo != null)
        {
          NetworkInfo.State mobileState = mobileInfo.getState();
          String subtypeName = mobileInfo.getSubtypeName();
          if ((mobileState != null) && ((mobileState == NetworkInfo.State.CONNECTED) || (mobileState == NetworkInfo.State.CONNECTING)))
          {
            // Map the telephony subtype to its network generation
            switch (activeNetworkInfo.getSubtype())
            {
            // Subtypes are the TelephonyManager network-type constants; for example 13 (LTE) gives
            // "4G" and 2 (EDGE) gives "2G".
            case 1: 
            case 2: 
            case 4: 
            case 7: 
            case 11: 
              return types[2];
            case 3: 
            case 5: 
            case 6: 
            case 8: 
            case 9: 
            case 10: 
            case 12: 
            case 14: 
            case 15: 
              return types[3];
            case 13: 
              return types[4];
            // Unlisted subtypes fall back on the subtype name, so a WCDMA name still yields "3G"
            // and any other name yields "MOBILE".
            default: 
              if ((subtypeName.equalsIgnoreCase("TD-SCDMA")) || (subtypeName.equalsIgnoreCase("WCDMA")) || (subtypeName.equalsIgnoreCase("CDMA2000"))) {
                return types[3];
              }
              return types[5];
            }
          }
        }
        type = types[0];
      }
      else
      {
        type = types[0];
      }
    }
    return type;
  }
  
  final String getOsVersion()
  {
    // No separator is added, so release 9 yields "Android9".
    return "Android" + Build.VERSION.RELEASE;
  }
  
  public Map<String, Boolean> getSecondaryFlagMap()
  {
    return this.secondaryFlagMap;
  }
  
  public Map<String, Boolean> getStringFlagMap()
  {
    return this.stringFlagMap;
  }
  
  /**
   * If the package lookup fails, the version stays empty and only the app name is returned;
   * otherwise the two are joined with no separator.
   */
  final String getVersionInfo()
  {
    String versionName = "";
    try
    {
      versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException exception)
    {
      exception.printStackTrace();
    }
    return CommonUtils2.getAppName(this) + versionName;
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    // Stored first so that getNetworkType, and any code reached from the calls below, can use
    // getInstance.
    instance = this;
    CommonUtils2.initSettings(this);
    DatabaseHelper.getInstance().setContext(getApplicationContext());
    // The database is opened only to run its initialization for the phone client type, then closed
    // again.
    DatabaseHelper.getInstance().openDatabase();
    DatabaseHelper.getInstance().initDatabase(this, ClientType.PHONE);
    DatabaseHelper.getInstance().closeDatabase();
    INameSolution.instance();
    configureEasy4ip();
    DeviceLoginManager.getInstance().setContext(instance);
    SharedPreferences preferences = getSharedPreferences("dss_config", 0);
    initLogFile();
    LogHelper.setLogSavePath(Environment.getExternalStorageDirectory().getPath() + "/log/");
    // The logging flag defaults to off. When off, the Logger gets level 5 and LogHelper runs with
    // the startRealPlay tag filter; when on, the Logger gets level 0 and every LogHelper mode is
    // false.
    if (!preferences.getBoolean("openLog", false))
    {
      Logger.setLogLevel(5, "");
      ArrayList<String> filterTags = new ArrayList<String>();
      filterTags.add("startRealPlay");
      LogHelper.setFilterTagList(filterTags);
      LogHelper.setLogMode(true, true, true);
    }
    else
    {
      Logger.setLogLevel(0, "");
      LogHelper.setLogMode(false, false, false);
    }
    // Optimize mode and connection timing are set on the network SDK before the pre-login service
    // is started below.
    INetSDK.SetOptimizeMode(1, null);
    NET_PARAM netParam = new NET_PARAM();
    netParam.nWaittime = 10000;
    netParam.nConnectTime = 3000;
    netParam.nSubConnectSpaceTime = 50;
    netParam.nGetConnInfoTime = 10000;
    netParam.byNetType = 1;
    INetSDK.SetNetworkParam(netParam);
    // The login state and the ddnsLogined flag are reset to false on every process start, so no
    // login carries over from a previous run.
    PreferenceStore.saveLoginState(getApplicationContext(), false);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("ddnsLogined", false);
    // commit writes synchronously, so the flag is saved before startup goes on.
    editor.commit();
    // Analytics start only when the config debug mode is exactly the string "true" and the user
    // setting allows it.
    if ((AppConfig2.getInstance().getDebugMode().equals("true")) && (PreferenceStore.isFlurryEnabled(this)))
    {
      FlurryAgent.setLogEvents(true);
      FlurryAgent.init(this, AppConfig2.getInstance().getAppKey());
      FlurryAgent.setCaptureUncaughtExceptions(true);
      LogHelper.d("app", "打开Flurry统计：" + AppConfig2.getInstance().getAppKey(), null);
    }
    String country = PreferenceStore.getFirstSelectCountry(this);
    // The relay is set only once the user has picked a country; an empty string skips it.
    if (!"".equals(country)) {
      INameSolution.instance().setTcpRelayInfo("strategy.relay.example:443", country);
    }
    applyDevicePolicies();
    PreLoginDeviceLoader.getInstance().updatePreLoginDevices();
    // The pre-login service starts only if a network is connected at launch.
    if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
      INameSolution.instance().startPreLoginService(5);
    }
    // Registered after stored policies are applied, so onGetPolicy and onP2PFinish are delivered
    // once startup state is in place.
    INameSolution.instance().setP2PMonitor(this);
    CrashHandler.getInstance().init(this);
  }
  
  /**
   * Saves the policy first and then applies it, so applyDevicePolicies restores it on the next
   * start.
   */
  @Override
  public void onGetPolicy(String sn, int strategy)
  {
    Log.i("policy", "policy getsn:" + sn + "strategy:" + strategy);
    DeviceStrategyDao.getInstance().saveStrategy(sn, strategy);
    INameSolution.instance().setDevicePolicy(sn, strategy);
  }
  
  /**
   * Hands the results to a P2PReportTask on a new thread, so the callback returns without waiting;
   * arguments are passed in the task's own order, not the callback's.
   */
  @Override
  public void onP2PFinish(String text1, String text2, int value1, String text3, int value2, int value3, int value4, long time1, long time2)
  {
    new Thread(new P2PReportTask(this, value4, time1, time2, text1, text3, value2, text2, value1, value3)).start();
  }
  
  public void setCurrentActivity(Activity activity)
  {
    currentActivity = activity;
  }
  
  /**
   * Runs when the class loads, before onCreate; a missing library throws UnsatisfiedLinkError and
   * class initialization fails.
   */
  static
  {
    System.loadLibrary("gnustl_shared");
    System.loadLibrary("Log");
    System.loadLibrary("StreamParser");
    System.loadLibrary("StreamPackage");
    System.loadLibrary("StreamConvertor");
    System.loadLibrary("ConvertInterface");
    System.loadLibrary("AudioPairSDK");
  }
}
