/*
 * Closes the fragment's progress dialog after LoginTask's login returns a zero handle.
 */
package com.mm.android.direct.cctv.preview;

class HideWaitingTask implements Runnable {
	final LoginTask task;

	HideWaitingTask(LoginTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.fragment.dismissProgress();
	}
}
