/*
 * Turns numeric message codes into fragment UI updates. Depending on the code it shows a toast,
 * sets the status text or resets playback. Messages that arrive while the fragment is not visible
 * are dropped.
 */
package com.mm.android.direct.cctv.playbackimage;

import android.os.Handler;
import android.os.Message;

import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;

class PlaybackHandler extends Handler {
	final PlaybackPictureFragment fragment;

    PlaybackHandler(PlaybackPictureFragment outer) {
        this.fragment = outer;
    }

	@Override
	public void handleMessage(Message msg) {
		// When the fragment is hidden nothing runs, not even the superclass handler.
		if (fragment.isVisible()) {
			switch (msg.what) {
			// Codes 1, 4 and 7 call resetPlayback(false), while codes 2, 3 and 5 call
			// resetPlayback(true).
			case 4: {
				fragment.resetPlayback(false);
				fragment.smartpicText.setText(R.string.push_chn_not_exist);
				break;
			}
			case 2: {
				fragment.showToast(R.string.local_file_clould_download_failed);
				fragment.resetPlayback(true);
				break;
			}
			case 5: {
				fragment.resetPlayback(true);
				fragment.smartpicText.setText(R.string.dev_state_disconnected);
				break;
			}
			// msg.obj must be a String here; anything else makes the cast throw. This case also
			// clears the refreshing flag.
			case 0: {
				String text = (String) msg.obj;
				fragment.smartpicText.setText(text);
				fragment.refreshing = false;
				break;
			}
			case 7: {
				fragment.resetPlayback(false);
				fragment.smartpicText.setText(R.string.common_msg_no_permission);
				break;
			}
			// The flag is set before togglePause runs, so the toggle can see that the pause came
			// from a gesture.
			case 6: {
				fragment.pausedByGesture = true;
				fragment.togglePause();
				break;
			}
			case 1: {
				fragment.showToast(R.string.pb_no_record);
				fragment.resetPlayback(false);
				break;
			}
			// msg.arg1 holds the SDK error code, which is turned into readable text using the
			// activity as context.
			case 3: {
				int err = msg.arg1;
				fragment.showToast(ErrorMessageUtil.getErrorMessage(err, fragment.getActivity()));
				fragment.resetPlayback(true);
				break;
			}
			}
			super.handleMessage(msg);
		}
	}
}
