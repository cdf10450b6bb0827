/*
 * Posted by LoginTask through runOnUiThread; it marks the fragment busy, shows the home menu and
 * opens the wait progress dialog.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.android.direct.evoplusLite.R;

class ShowWaitingTask implements Runnable {
	final LoginTask task;

	ShowWaitingTask(LoginTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.fragment.setBusy(true);
		task.fragment.showHomeMenu();
		task.fragment.showProgress(R.string.common_msg_wait,false);
	}
}
