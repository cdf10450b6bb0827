/*
 * Starts and stops audio pairing: each start sets running and launches a new AudioPairTask thread,
 * and stop clears the flag that ends its send loop.
 */
package com.mm.android.lc.smartConfig;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class SmartConfigHelper {
	AudioPairEngine engine = null;
	Boolean running = true;

	public SmartConfigHelper() {
		this.engine = new AudioPairEngine();
	}

	public void stopAudioPair() {
		Log.d("audioPair", "stopAudioData");
		this.running = false;
	}

	public void startAudioPair(String ssid, String password, String userId,
			String passWord, Context context, Handler handler) {
		this.running = true;
		// The passWord argument is passed to the task as its token.
		Thread th = new Thread(new AudioPairTask(this, handler, context, ssid,
				password, userId, passWord));
		th.start();
	}
}
