/*
 * Unless the fragment's channelChangeLocked flag is set, puts the camera for the bundle's channel
 * into the fragment's current channel window.
 */
package com.mm.android.direct.cctv.preview;

import android.os.Bundle;

class ChannelChangeTask implements Runnable {

	final LivePreviewFragment fragment;
	final Bundle args;

	ChannelChangeTask(LivePreviewFragment fragment, final Bundle extras) {
		this.fragment = fragment;
		this.args = extras;
	}

	@Override
	public void run() {
		if(!fragment.channelChangeLocked){
			// Bundle.getInt returns 0 when the "ChannelID" key is absent.
			int channel = args.getInt("ChannelID");
			fragment.previewHelper.addChannelCamera(fragment.channelWindowIndex, channel);
		}
	}
}
