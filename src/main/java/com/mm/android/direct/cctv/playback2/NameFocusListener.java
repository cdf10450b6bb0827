package com.mm.android.direct.cctv.playback2;

/** After a failed search: the play buttons show the selected window's state again. */
class NameFocusListener implements Runnable {
	final PlaybackFragment fragment;

	NameFocusListener(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.updatePlayButtons(fragment.playWindow.getSelectedWindowIndex());
	}
}
