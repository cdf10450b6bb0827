/*
 * This task runs on a worker thread, sets the selected window's real-play policy with mode 2, and
 * posts the returned code to the fragment's handler as message 1004 for the UI thread.
 */
package com.mm.android.direct.cctv.preview;

import android.os.Message;

class TimePolicyTask implements Runnable {

	final NetAdaptClickListener parent;

	TimePolicyTask(NetAdaptClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		long ret = parent.fragment.playWindow.getPlayerComponent()
				.setRealPlayPolicy(
						parent.fragment.playWindow.getSelectedWindowIndex(),
						255, 2, 3000, 0L);
		Message msg = parent.fragment.handler.obtainMessage();
		msg.what = 1004;
		msg.obj = ret;
		parent.fragment.handler.sendMessage(msg);
	}

}
