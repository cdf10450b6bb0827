/*
 * Receives push messages through the base receiver and passes the "msg" extra to three handlers in
 * a fixed order: cloud push, door push, then alarm box. The shared database is closed after each
 * message that carries extras, whether or not handling failed. Registration and unregistration go
 * to the base class and are then logged.
 */
package com.mm.android.direct.gdmssphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.commonmodule.c2dm.AlarmBoxMessageHandler;
import com.mm.android.direct.commonmodule.c2dm.C2DMBaseReceiver;
import com.mm.android.direct.commonmodule.c2dm.CloudPushSender;
import com.mm.android.direct.commonmodule.c2dm.DoorPushHandler;
import com.mm.device.DatabaseHelper;

import java.io.IOException;

public class C2DMReceiver extends C2DMBaseReceiver {

	/**
	 * Read once from AppConfig2 when the class loads, and shared by every instance made with the
	 * no-argument constructor.
	 */
	private static final String senderId = AppConfig2.getInstance().getGoogleProjectId();

	public C2DMReceiver() {

		super(senderId);
	}

	public C2DMReceiver(String senderId) {
		super(senderId);
	}
	
	@Override
	public void onUnregistered(Context context) {		
		super.onUnregistered(context);
		LogHelper.d("C2DM", "C2DMReceiver UnRegister", null);
	}
 
	@Override
	protected void onMessage(Context context, Intent intent) {
		// An intent with no extras is ignored, so neither the handlers nor the database close
		// below run for it.
		Bundle extras = intent.getExtras();
		if (extras != null) {
			try {
				String msg = (String)extras.get("msg");
				LogHelper.d("C2DM", "C2DMReceiver message : " + msg, null);
				// The same string goes to each handler in turn. An exception in one handler skips
				// the handlers after it, because all three share this single try.
				CloudPushSender.getInstance().handleMessage(context, msg);
				DoorPushHandler.getInstance().handleMessage(context, msg);
				AlarmBoxMessageHandler.getInstance().handleMessage(context, msg);
			} catch (Exception e) {
				LogHelper.d("C2DM", "deal push message error", null);
				e.printStackTrace();
			} finally {
				// Runs after success or after a caught exception, so the database is closed once
				// per handled message.
				DatabaseHelper.getInstance().closeDatabase();
			}
		}
	}

	@Override
	public void onError(Context context, String errorId) {
		LogHelper.d("C2DM" ,"C2DMReceiver error", null);
		
	}

	@Override
	public void onRegistered(Context context, String registrationId) throws IOException {
		super.onRegistered(context, registrationId);
		LogHelper.d("C2DM" ,"C2DMReceiver Register", null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	

}
