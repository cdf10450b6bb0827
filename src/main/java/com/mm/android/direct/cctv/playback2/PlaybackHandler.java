package com.mm.android.direct.cctv.playback2;

import android.os.Handler;
import android.os.Message;

import com.mm.uc.IWindowComponent;

/** Messages of PlaybackFragment.postMessage: 102 a window plays (obj its title), 103 it failed, 106 its recording ended. */
class PlaybackHandler extends Handler {
	final PlaybackFragment fragment;

	PlaybackHandler(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null || fragment.playWindow == null) {
			return;
		}
		int index = msg.arg1;
		String text = (String) msg.obj;
		switch (msg.what) {
		case 102:
			fragment.speedTexts.put(index, text);
			if (index == fragment.playWindow.getSelectedWindowIndex()) {
				fragment.frameText = text;
			}
			fragment.presenter.showPlaying(index, text);
			fragment.updateWindowState(index);
			break;
		case 103:
			if (fragment.playWindow.getCamera(index) != null) {
				fragment.presenter.stopAndRefresh(index, text);
			} else {
				fragment.presenter.showRefresh(index, text);
			}
			break;
		case 106:
			fragment.playWindow.stopToolbarBtnFlash(index, 1, IWindowComponent.FlashMode.Normal);
			if (index == fragment.playWindow.getSelectedWindowIndex()) {
				fragment.seekBar.setCanTouch(true);
				fragment.seekBarHor.setCanTouch(true);
			}
			fragment.showToast(text);
			break;
		}
		super.handleMessage(msg);
	}
}
