/*
 * Main-thread handler that updates the file playback activity by message code and drops messages
 * once the activity is finishing. Code 200 slides the landscape menu away. Code 102 shows the
 * playing state and play icon for a window. Code 103 shows the refresh state and schedules hiding
 * the controls.
 */
package com.mm.android.direct.cctv.localfile;

import android.os.Handler;
import android.os.Message;

class PlayBackHandler extends Handler {
	
	final FilePlayBackActivity activity;
	
	PlayBackHandler( FilePlayBackActivity activity ) {
		this.activity = activity;
	}

    @Override
    public void handleMessage(Message msg) {
    	if( activity.isFinishing() ) {
    		return;
    	}
        String title;

        switch (msg.what) {
        case 200:
        	if( !activity.isPortrait ) {
        		activity.horMenuLayout.startAnimation(activity.slideAnimation);
        	}
            break;
        case 102:
            int failedIndex = msg.arg1;
            title = (String) msg.obj;
            activity.playController.showPlaying(failedIndex, title);
            activity.updatePlayIcon(failedIndex);
            // The toolbar text keeps the first title it receives; later titles never replace it.
            if (activity.toolbarText == null) {
                activity.toolbarText = title;
            }
            break;
        case 103:
            int openfileIndex = msg.arg1;
            title = (String) msg.obj;
            activity.playController.showRefresh(openfileIndex, title);
            activity.postHideControls();
            if (activity.toolbarText == null) {
                activity.toolbarText = title;
            }
            break;
        }

        super.handleMessage(msg);
    }

}
