/*
 * Shows one of several views for an alarm-box event inside a single fragment container. onCreate
 * reads the launch extras and shows the video, photo and live tabs only for device type 0. It then
 * starts with live preview for type 0 and door preview for any other type. The playback and
 * picture tabs pass the extras through buildChannelArgs, which adds channel details and a time
 * window around the alarm. Every tab replaces the same container and shares the one extras bundle,
 * so keys added for one tab remain for the next.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.direct.cctv.playback2.PlaybackFragment;
import com.mm.android.direct.cctv.playbackimage.PlaybackPictureFragment;
import com.mm.android.direct.cctv.preview.LivePreviewFragment;
import com.mm.android.direct.door.DoorPreviewFragment;
import com.mm.android.direct.evoplusLite.R;
import com.mm.c.codec.NetTimeUtil;
import com.mm.device.ChannelDao;
import com.mm.device.Message2;
import com.mm.device.PartStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EventsTabActivity
  extends FragmentActivity
{
  Button photoTab;
  Button videoTab;
  Button liveTab;
  Button backButton;
  /**
   * One listener serves the back button and all three tabs.
   */
  View.OnClickListener tabClickListener = new EventsTabClickListener(this);
  private Bundle extras;
  private RelativeLayout titleBar;
  
  /**
   * Adds channel and time-window keys to the given bundle in place and returns that same bundle.
   * Nothing is added if the channel id is not found in ChannelDao.
   */
  private Bundle buildChannelArgs(Bundle bundle)
  {
    Message2 msg = (Message2)bundle.getSerializable("Message");
    String deviceName = msg.getDeviceName();
    String alarmTime = msg.getAlarmTime();
    int channelId = bundle.getInt("ChannelID");
    PartStatus channel = ChannelDao.getInstance().getChannelById(channelId);
    if (channel != null)
    {
      bundle.putInt("channelId", channelId);
      bundle.putInt("channelNum", channel.getNum());
      bundle.putString("channelName", channel.getName());
      bundle.putString("deviceName", deviceName);
      bundle.putBoolean("isAlarmBoxPushEvent", true);
      // Alarm times must match "yyyy-MM-dd HH:mm:ss". On a parse error, date stays null and only
      // the channel keys are added.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
      java.util.Date date = null;
      try
      {
        date = sdf.parse(alarmTime);
      }
      catch (ParseException e)
      {
        e.printStackTrace();
      }
      int milis = getPushTimeMinutes();
      if (date != null)
      {
        // The start is shifted by -15 and the end by the configured push-time value, both passed
        // to NetTimeUtil with the same field code 13.
        java.util.Date startTime = NetTimeUtil.addToDate(date, 13, -15);
        java.util.Date endTime = NetTimeUtil.addToDate(date, 13, milis);
        Calendar sc = NetTimeUtil.dateToCalendar(startTime);
        Calendar ec = NetTimeUtil.dateToCalendar(endTime);
        // Calendar fields 1, 2, 5, 11, 12 and 13 are year, month, day, hour of day, minute and
        // second; month is 0-based, hence the +1. The date comes only from the start, so a window
        // that crosses midnight keeps the start's day.
        bundle.putInt("year", sc.get(1));
        bundle.putInt("month", sc.get(2) + 1);
        bundle.putInt("day", sc.get(5));
        bundle.putInt("startHour", sc.get(11));
        bundle.putInt("startMinute", sc.get(12));
        bundle.putInt("startSecond", sc.get(13));
        bundle.putInt("endHour", ec.get(11));
        bundle.putInt("endMinute", ec.get(12));
        bundle.putInt("endSecond", ec.get(13));
      }
    }
    return bundle;
  }
  
  private int deviceType;
  private TextView titleText;
  
  /**
   * The launching intent must carry extras; a missing DeviceType reads as 0 and selects the
   * channel tabs.
   */
  private void readIntentExtras()
  {
    this.extras = getIntent().getExtras();
    this.deviceType = this.extras.getInt("DeviceType");
  }
  
  private void initViews()
  {
    this.titleBar = ((RelativeLayout)findViewById(R.id.push_top));
    this.titleText = ((TextView)findViewById(R.id.tabs_title_center));
    this.backButton = ((Button)findViewById(R.id.title_back));
    this.backButton.setBackgroundResource(R.drawable.title_btn_back);
    this.videoTab = ((Button)findViewById(R.id.tag_video));
    this.photoTab = ((Button)findViewById(R.id.tag_photo));
    this.liveTab = ((Button)findViewById(R.id.tag_live));
    this.backButton.setOnClickListener(this.tabClickListener);
    this.videoTab.setOnClickListener(this.tabClickListener);
    this.photoTab.setOnClickListener(this.tabClickListener);
    this.liveTab.setOnClickListener(this.tabClickListener);
    // Type 0 gets the three tabs with no title text; any other type gets only the title.
    if (this.deviceType == 0)
    {
      this.videoTab.setVisibility(0);
      this.photoTab.setVisibility(0);
      this.liveTab.setVisibility(0);
      this.titleText.setVisibility(8);
    }
    else
    {
      this.videoTab.setVisibility(8);
      this.photoTab.setVisibility(8);
      this.liveTab.setVisibility(8);
      this.titleText.setVisibility(0);
    }
  }
  
  final void showPlaybackTab()
  {
    this.videoTab.setSelected(true);
    this.photoTab.setSelected(false);
    this.liveTab.setSelected(false);
    
    PlaybackFragment videoWatchFragment = new PlaybackFragment();
    // The result is the same bundle, so channel and time keys persist when switching between
    // playback and picture.
    this.extras = buildChannelArgs(this.extras);
    videoWatchFragment.setArguments(this.extras);
    
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fm.beginTransaction();
    fragmentTransaction.replace(R.id.fragment_content, videoWatchFragment);
    // commitAllowingStateLoss lets the swap run even after the activity state has been saved; the
    // swap may then be lost on restore.
    fragmentTransaction.commitAllowingStateLoss();
  }
  
  final void showPictureTab()
  {
    this.videoTab.setSelected(false);
    this.photoTab.setSelected(true);
    this.liveTab.setSelected(false);
    
    PlaybackPictureFragment imgWatchFragment = new PlaybackPictureFragment();
    this.extras = buildChannelArgs(this.extras);
    imgWatchFragment.setArguments(this.extras);
    
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fm.beginTransaction();
    fragmentTransaction.replace(R.id.fragment_content, imgWatchFragment);
    fragmentTransaction.commitAllowingStateLoss();
  }
  
  final void showLiveTab()
  {
    this.videoTab.setSelected(false);
    this.photoTab.setSelected(false);
    this.liveTab.setSelected(true);
    
    LivePreviewFragment liveWatchFragment = new LivePreviewFragment();
    // Live preview gets the extras plus the push flag, without time-window keys unless an earlier
    // tab switch added them.
    this.extras.putBoolean("isAlarmBoxPushEvent", true);
    liveWatchFragment.setArguments(this.extras);
    
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fm.beginTransaction();
    fragmentTransaction.replace(R.id.fragment_content, liveWatchFragment);
    fragmentTransaction.commit();
  }
  
  private void showDoorTab()
  {
    DoorPreviewFragment previewfragment = new DoorPreviewFragment();
    this.extras.putBoolean("isAlarmBoxPushEvent", true);
    previewfragment.setArguments(this.extras);
    
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fm.beginTransaction();
    fragmentTransaction.replace(R.id.fragment_content, previewfragment);
    fragmentTransaction.commit();
  }
  
  /**
   * Maps the stored "pushTime" choice (default 1) to minutes: 0 gives 15, 1 gives 30, 2 gives 60,
   * 3 gives 120 and 4 gives 300. Any other value keeps 15.
   */
  private int getPushTimeMinutes()
  {
    int minutes = 15;
    int position = getSharedPreferences("dss_config", 0).getInt("pushTime", 1);
    switch (position)
    {
    case 0: 
      minutes = 15;
      break;
    case 1: 
      minutes = 30;
      break;
    case 2: 
      minutes = 60;
      break;
    case 3: 
      minutes = 120;
      break;
    case 4: 
      minutes = 300;
    }
    return minutes;
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Orientation 2 is landscape; the title bar is hidden there so the content gets the full
    // height.
    if (newConfig.orientation == 2) {
      this.titleBar.setVisibility(8);
    } else {
      this.titleBar.setVisibility(0);
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().setFormat(1);
    setContentView(R.layout.events_watch);
    readIntentExtras();
    initViews();
    // The first view depends only on device type, matching the tab visibility set in initViews.
    if (this.deviceType == 0) {
      showLiveTab();
    } else {
      showDoorTab();
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    Log.d("alarmbox", "pushTabActivity onKeyDown");
    boolean ret = false;
    switch (keyCode)
    {
    // Key code 4 is Back. The activity finishes with result code 100 and the event is consumed
    // instead of getting default handling.
    case 4: 
      setResult(100);
      finish();
      ret = true;
      break;
    default: 
      ret = super.onKeyDown(keyCode, event);
    }
    return ret;
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
  }
}
