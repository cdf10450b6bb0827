/*
 * Shows each countdown tick, sent from the timer thread, as two digits on the guide screen.
 */
package com.mm.android.direct.more.guide;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final GuideActivity activity;

	CountdownHandler(GuideActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.timeText.setText("0" + message.arg1);
			// After the tick carrying 0, the task has already lowered countdown to -1.
			if (activity.countdown < 0) {
				activity.countdown = 4;
				activity.markGuideShown();
				activity.goToMain();
			}
			break;
		default:
			break;
		}
	}
}
