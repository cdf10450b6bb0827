/*
 * A service that reads a device id from the "simlutePush" preferences when it is created. A
 * positive id sets running and posts a first message to PushSimulatorHandler after two seconds,
 * and that handler takes over from there. The service exposes itself through a static instance
 * field and returns null from onBind, so it cannot be bound.
 */
package com.mm.android.direct.cctv.push;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.sql.Date;
import java.text.SimpleDateFormat;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class PushTestService extends Service{
	Context context;		
	PushDeviceType deviceType = PushDeviceType.CCTV;
	int deviceId = -1;
	int retryCount = 0;
	String platformType = "2"; 
	int sendCount = 0;

	private Handler handler = new PushSimulatorHandler(this);
	
	// This static reference lets other code reach the live service. It is null before onCreate and
	// is cleared again in onDestroy.
	public static PushTestService instance = null;		
	
	public static boolean running = false;
	
	protected String getCurrentTime() {
		long dateLong = System.currentTimeMillis();
		Date date = new Date(dateLong);
		// Formats the current time as "yyyy-MM-dd HH:mm:ss" using the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		instance = this;	
		context = this;
		
		SharedPreferences settings = getSharedPreferences("simlutePush", 0);
		deviceId = settings.getInt("deviceId", -1);
		
		// A non-positive id, including the -1 default, leaves running false and posts nothing, so
		// the service stays idle.
		if (deviceId > 0)
		{
			running = true;
			handler.sendEmptyMessageDelayed(4097, 2000);
		}
		Log.i("PushTestService", "PushTestService->onCreate,devID=" + deviceId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Log.i("PushTestService","PushTestService->onDestroy");

		if (instance != null ) {
			instance = null;			
		} 				
	}
	
}
