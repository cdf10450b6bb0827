/*
 * Shows one push-alarm event in three tabs: recorded video playback, picture playback and live
 * preview. The incoming "msg" extra is a "::"-separated string whose fields are read as device
 * name, device id, channel, alarm type and event time. onCreate binds the views before
 * applyIntent, which reads the intent and picks the first tab. The playback tabs get a Bundle
 * built by buildArguments that resolves the channel and a time window around the event. The live
 * tab gets the raw message and the linked channels instead. Every tab switch is ignored while
 * setTabSwitching has set the tabSwitching flag.
 */
package com.mm.android.direct.cctv.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mm.android.direct.cctv.playback2.PlaybackFragment;
import com.mm.android.direct.cctv.playbackimage.PlaybackPictureFragment;
import com.mm.android.direct.cctv.preview.LivePreviewFragment;
import com.mm.android.direct.commonmodule.widget.DragState;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.c.codec.NetTimeUtil;
import com.mm.device.ChannelDao;
import com.mm.device.PartStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PushEventsTabActivity extends FragmentActivity {

	Button backButton;
	Button videoTab;
	Button photoTab;
	Button liveTab;

	private int[] linkChannelNums;		//联动通道
	
	private String pushMessage;
	
	private int pushType;
	
	private RelativeLayout pushTopLayout;           //顶部布局（三个TAB按钮）


	/**
	 * The message needs at least five "::" fields, and the second and third must parse as
	 * integers.
	 */
	private Bundle buildArguments(String message) {
		Bundle bundle = new Bundle();
		String[] msgs = message.split("::");
		String deviceName = msgs[0];
		String deviceIdStr = msgs[1];
		String channel = msgs[2];
		String eventTime = msgs[4];
		int deviceId = Integer.parseInt(deviceIdStr);

		
		int channelIndex = 0;
		String channelName = null;
		
		List<PartStatus> caches = ChannelDao.getInstance().getPreviewChannels(deviceId);
		String pushType = msgs[3];
		//本地报警需要filter报警通道
		if(pushType.equals("AlarmLocal") && (caches.size() - 1) < Integer.valueOf(channel)){
			channel =  (caches.size() - 1) +"";
		}
		
		// A linked channel, when present, overrides the channel from the message.
		if (this.linkChannelNums != null && linkChannelNums.length > 0) {
			channel = String.valueOf(linkChannelNums[0]);
		}
		
		int channelNo = Integer.parseInt(channel);
		// An out-of-range channel yields channelId -1 and a null channelName, while channelNum
		// still carries the parsed number.
		PartStatus partStatus = (channelNo >= 0 && channelNo < caches.size()) ? caches.get(channelNo) : null;
		if (partStatus != null) {
			channelIndex = partStatus.getId();
			channelName = partStatus.getName();
		} else {
			channelIndex = -1;
		}
		
		
		bundle.putInt("channelId", channelIndex);
		
		try {
			bundle.putInt("channelNum", Integer.parseInt(channel));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		bundle.putString("channelName", channelName);
		bundle.putString("deviceName", deviceName);
		bundle.putBoolean("isPushEvent", true);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Date eventDate = null;
		
		try {
			eventDate = sdf.parse(eventTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// The window opens 15 s before the event and closes a preference-dependent number of
		// seconds after it. Example: an event at 10:00:00 with pushTime 2 (60 s) gives 09:59:45 to
		// 10:01:00. Year, month and day come from the start time, and the month is converted from
		// Calendar's 0-based value. The time fields are set only when the event time parses.
		int channelInt = getPushTimeSeconds();
		if (eventDate != null) {
			Date startTime = NetTimeUtil.addToDate(eventDate, Calendar.SECOND, -15);
			Date endTime = NetTimeUtil.addToDate(eventDate, Calendar.SECOND, channelInt);
			Calendar calendarStart = NetTimeUtil.dateToCalendar(startTime);
			Calendar calendarEnd = NetTimeUtil.dateToCalendar(endTime);
			int year = calendarStart.get(Calendar.YEAR);
			int monthOfYear = calendarStart.get(Calendar.MONTH) + 1;
			int dayOfMonth = calendarStart.get(Calendar.DAY_OF_MONTH);
			int startHour = calendarStart.get(Calendar.HOUR_OF_DAY);
			int startMinute = calendarStart.get(Calendar.MINUTE);
			int startSecond = calendarStart.get(Calendar.SECOND);
	
			int endHour = calendarEnd.get(Calendar.HOUR_OF_DAY);
			int endMinute = calendarEnd.get(Calendar.MINUTE);
			int endSecond = calendarEnd.get(Calendar.SECOND);

			bundle.putInt("year", year);
			bundle.putInt("month", monthOfYear);
			bundle.putInt("day", dayOfMonth);
			
			bundle.putInt("startHour", startHour);
			bundle.putInt("startMinute", startMinute);
			bundle.putInt("startSecond", startSecond);
			
			bundle.putInt("endHour", endHour);
			bundle.putInt("endMinute", endMinute);
			bundle.putInt("endSecond", endSecond);
			
			bundle.putInt("playbackType", -1);
		}
		
		return bundle;
	}
	
	
	/**
	 * In landscape the window goes fullscreen and the tab bar is hidden.
	 */
	private void applyIntent() {
		if (isLandscape()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			pushTopLayout.setVisibility(View.GONE);
		}
		
		Intent intent = getIntent();
		
		linkChannelNums = intent.getIntArrayExtra("linkChannelNums");
		pushMessage = intent.getStringExtra("msg");
		
		if(pushMessage != null){
			// pushType defaults to 2. 0 opens the video tab, 1 opens the photo tab, and any other
			// value, or a missing message, opens the live tab.
			pushType = intent.getIntExtra("pushType", 2);
			switch (pushType) {
			case 0:
				showVideoTab();
				break;
			case 1:
				showPhotoTab();
				break;
			case 2:
				showLiveTab();
				break;
			case 3:
				showLiveTab();
				break;
			default:
				showLiveTab();
				break;
			}
		}else{
			showLiveTab();
		}
	}
	
	/**
	 * Must run before applyIntent, because the show*Tab methods and the landscape branch use these
	 * views.
	 */
	private void initViews()
	{
		pushTopLayout = (RelativeLayout)findViewById(R.id.push_top);
		backButton = (Button) findViewById(R.id.title_back);
		backButton.setBackgroundResource(R.drawable.title_btn_back);
		videoTab = (Button) findViewById(R.id.tag_video);
		photoTab = (Button) findViewById(R.id.tag_photo);
		liveTab = (Button) findViewById(R.id.tag_live);
		
		backButton.setOnClickListener(tabClickListener);
		videoTab.setOnClickListener(tabClickListener);
		photoTab.setOnClickListener(tabClickListener);
		liveTab.setOnClickListener(tabClickListener);
	}
	
	View.OnClickListener tabClickListener = new PushEventsClickListener(this);
	
	final void showVideoTab() {
		if (!tabSwitching) {
			videoTab.setSelected(true);
			photoTab.setSelected(false);
			liveTab.setSelected(false);
			
			Fragment fragment = new PlaybackFragment();
			fragment.setArguments(buildArguments(pushMessage));
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_content, fragment);
			transaction.commit();
		}
	}
	
	final void showPhotoTab() {
		if (!tabSwitching) {
			videoTab.setSelected(false);
			photoTab.setSelected(true);
			liveTab.setSelected(false);
			
			Fragment fragment = new PlaybackPictureFragment();
			fragment.setArguments(buildArguments(pushMessage));
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_content, fragment);
			transaction.commit();
		}
	}
	
	/**
	 * The live tab always gets the raw message rather than parsed arguments.
	 */
	final void showLiveTab() {
		if (!tabSwitching) {
			videoTab.setSelected(false);
			photoTab.setSelected(false);
			liveTab.setSelected(true);
			
			Fragment fragment = new LivePreviewFragment();
			
			/**
			 * 建立一个Bundle对象，并传递给fragment
			 */
			Bundle bundle = new Bundle();
			bundle.putBoolean("isPushEvent", true);
			bundle.putString("msg", pushMessage);
			
			// Any type other than 3 is rewritten to 2, and the field itself keeps the new value.
			// Example: opening live after a type-0 push leaves pushType at 2.
			if(pushType != 3)
				pushType = 2;
			bundle.putInt("pushType", pushType);
			if(linkChannelNums != null && linkChannelNums.length > 0)
			{
				bundle.putIntArray("linkChannelNums", linkChannelNums);
			}
			fragment.setArguments(bundle);
			
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_content, fragment);
			transaction.commit();
		}
	}
	
	/**
	 * Maps the stored pushTime choice to seconds after the event. 1 gives 30, 2 gives 60, 3 gives
	 * 120 and 4 gives 300; any other value gives 15. With nothing stored the default choice is 1,
	 * so 30.
	 */
	private int getPushTimeSeconds() {
		SharedPreferences sp = getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		int startPushTime = sp.getInt("pushTime", 1);
        int channelInt;
        switch (startPushTime) {
			case 1:
				channelInt = 30;
				break;
			case 2:
				channelInt = 60;
				break;
			case 3:
				channelInt = 120;
				break;
			case 4:
				channelInt = 300;
				break;
			default:
				channelInt = 15;
		}
		
		return channelInt;
	} 

	/**
	 * Besides comparing width with height, this call sets DragState.density as a side effect.
	 */
	private boolean isLandscape() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		DragState.density = dm.density;
		return (screenWidth > screenHeight);
	}
	
	/**
	 * While true, every show*Tab call does nothing.
	 */
	private boolean tabSwitching;


	public void setTabSwitching(boolean isSwitching) {
		tabSwitching = isSwitching;
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Only the tab bar's visibility follows rotation; the fullscreen flag is set only in
		// applyIntent.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			pushTopLayout.setVisibility(View.GONE);
		}else{
			pushTopLayout.setVisibility(View.VISIBLE);
		}
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.events_watch);
		
		initViews();
		applyIntent();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("fragement", "pushTabActivity onKeyDown");
		// Back finishes the activity with result code 100.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			setResult(100);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// A restore after the process is recreated opens CCTVMainActivity with start=true and
		// closes this screen instead of rebuilding the event view.
		if(savedInstanceState != null)
		{
			Intent intent = new Intent();
			intent.putExtra("start", true);
			intent.setClass(this, CCTVMainActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
