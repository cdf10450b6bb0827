/*
 * Background loop that, while auto-hide is armed, adds one to the hide counter about once a
 * second. When the counter reaches 5 it sends message 200.
 */
package com.mm.android.direct.cctv.localfile;

class PlayTimerThread extends Thread {

	final FilePlayBackActivity activity;
	
	PlayTimerThread( FilePlayBackActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.hideArmed) {
			activity.hideCounter++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (activity.hideCounter == 5) {
				activity.handler.sendEmptyMessage(200);
			}
		}
	}

}
