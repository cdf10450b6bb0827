/*
 * Main-thread handler that turns numeric message codes into fragment UI updates: the time text,
 * toasts, and whether playback is marked active. Messages that arrive while the fragment is not
 * visible are dropped without any effect, and are not passed to the base handler either.
 */
package com.mm.android.direct.door.playback.playbackimage;

import android.os.Handler;
import android.os.Message;

import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;

class PictureHandler extends Handler {

    final PlaybackPictureFragment fragment;

    PictureHandler(PlaybackPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if(this.fragment.isVisible()) {
            switch (msg.what) {
            // Code 0 carries the time text as a String in obj, and also clears the refresh flag.
            case 0:
                String time = (String) msg.obj;
                this.fragment.smartPicText.setText(time);
                this.fragment.isRefresh = false;
                break;
            // Codes 1, 4 and 7 mark playback inactive; codes 2, 3 and 5 show their message but
            // leave playback marked active.
            case 1:
                this.fragment.showToast(R.string.pb_no_record);
                this.fragment.setPlaybackActive(false);
                break;
            case 2:
                this.fragment.showToast(R.string.local_file_clould_download_failed);
                this.fragment.setPlaybackActive(true);
                break;
            case 3:
                // arg1 holds the error code, which is mapped to a readable message using the
                // activity.
                int error = msg.arg1;
                this.fragment.showToast(ErrorMessageUtil.getErrorMessage(error, this.fragment.getActivity()));
                this.fragment.setPlaybackActive(true);
                break;
            case 4:
                this.fragment.setPlaybackActive(false);
                this.fragment.smartPicText.setText(R.string.push_chn_not_exist);
                break;
            case 5:
                this.fragment.setPlaybackActive(true);
                this.fragment.smartPicText.setText(R.string.dev_state_disconnected);
                break;
            case 6:
                // The flag is set before the replay state is shown, so the next click is ignored.
                this.fragment.ignoreNextClick = true;
                this.fragment.showReplayState();
                break;
            case 7:
                this.fragment.setPlaybackActive(false);
                this.fragment.smartPicText.setText(R.string.common_msg_no_permission);
                break;
            }
            // Every message handled while visible, including any unknown code, also reaches the
            // base Handler.
            super.handleMessage(msg);
        }
    }
}
