/*
 * Timer task that posts the current countdown to the activity's handler and then lowers it by one.
 */
package com.mm.android.direct.more.guide;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	
	final GuideActivity activity;

	CountdownTask(GuideActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = activity.countdown;
		activity.handler.sendMessage(msg);
		activity.countdown--;
	}
}
