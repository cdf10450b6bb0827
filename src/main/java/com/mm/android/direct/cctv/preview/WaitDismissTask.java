/*
 * If talk is active, shows the wait dialog and then turns talk off through switchTalk(false);
 * otherwise it does nothing.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.android.direct.evoplusLite.R;

class WaitDismissTask implements Runnable {

	final LivePreviewFragment fragment;

	WaitDismissTask(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if(fragment.talking){
			fragment.showProgressDialog(R.string.common_msg_wait, false) ;
			fragment.switchTalk(false);
		}
	}
}
