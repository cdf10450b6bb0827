package com.mm.android.direct.cctv.playback2;

/** Hides the landscape menu after 5 s without a touch. */
class ItemSelector extends Thread {
	final PlaybackFragment fragment;

	ItemSelector(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (fragment.hideTimerRunning) {
			fragment.hideCounter++;
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (fragment.hideCounter == 5) {
				fragment.handler.post(new Runnable() {
					@Override
					public void run() {
						if (!fragment.isPortrait) {
							fragment.twoMenuHor.startAnimation(fragment.hideAnimation);
						}
					}
				});
			}
		}
	}
}
