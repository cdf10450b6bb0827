/*
 * Forwards each received broadcast intent to C2DMBaseReceiver.handleIntent, then sets the
 * broadcast result to RESULT_OK with no data or extras.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class C2DMBroadcastReceiver extends BroadcastReceiver{
	/**
	 * 接收广播
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		C2DMBaseReceiver.handleIntent(context, intent); 
		setResult(Activity.RESULT_OK, null /* data */, null /* extra */); 
	}
}
