package com.mm.android.direct.door.playback;

import android.os.Handler;
import android.os.Message;

import com.mm.android.direct.evoplusLite.R;
import com.mm.uc.IWindowComponent;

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
			fragment.winCellNames.put(index, text);
			if (index == fragment.playWindow.getSelectedWindowIndex()) {
				fragment.toolbarText = text;
			}
			fragment.controller.showPlaying(index, text);
			PlaybackFragment.access$5600(fragment, index);
			break;
		case 103:
			if (fragment.playWindow.getCamera(index) != null) {
				fragment.controller.stopAndRefresh(index, text);
			} else {
				fragment.controller.showRefresh(index, text);
			}
			break;
		case 106:
			fragment.playWindow.stopToolbarBtnFlash(index, 1, IWindowComponent.FlashMode.Normal);
			if (index == fragment.playWindow.getSelectedWindowIndex()) {
				fragment.mainSeekBar.setCanTouch(true);
				fragment.subSeekBar.setCanTouch(true);
			}
			fragment.showToast(text != null ? text : fragment.getString(R.string.pb_record_finish));
			break;
		}
		super.handleMessage(msg);
	}
}
