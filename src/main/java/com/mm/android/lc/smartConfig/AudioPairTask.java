/*
 * Background job started by SmartConfigHelper: it prepares the shared engine, then keeps calling
 * sendPairData with the network and account values until the helper's running flag turns false.
 */
package com.mm.android.lc.smartConfig;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

class AudioPairTask implements Runnable {

	final SmartConfigHelper manager;
	final String password;
	final String ssid;
	final String userId;
	final String token;
	final Handler handler;
	final Context context;

	AudioPairTask(SmartConfigHelper manager, Handler handler, Context context,
			String ssid, String password, String userId, String token) {
		this.manager = manager;
		this.handler = handler;
		this.context = context;
		this.ssid = ssid;
		this.password = password;
		this.userId = userId;
		this.token = token;
	}

	public void run() {
		Log.d("jane", "1");
		// With no handler, nothing is prepared or released.
		if (this.handler == null) {
			Log.d("jane", "2");
		} else {
			if (this.manager.engine.prepare(context)) {
				// The flag is read before each send, so stopAudioPair takes effect once the
				// current send returns.
				while (this.manager.running) {
					Log.d("jane", "4");
					this.manager.engine.sendPairData(this.ssid, this.password, userId,
							token);
				}
			} else {
				Log.d("jane", "3");
				// tell the caller that audio pairing could not be started
				this.handler.sendEmptyMessage(12346);
			}
			// Release runs after the send loop ends and also after a failed prepare.
			this.manager.engine.release();
		}
	}
}
