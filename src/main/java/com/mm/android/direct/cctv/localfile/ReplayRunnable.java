/*
 * UI task for a file ready to replay. It hides the render in window 0, resets the speed icon to
 * 1.0 and stops the toolbar flash. It restores the saved toolbar text and play icon, sets the
 * replay window state and leaves fish-eye mode.
 */
package com.mm.android.direct.cctv.localfile;

import com.mm.android.direct.cctv.preview2.WindowState;
import com.mm.uc.IWindowComponent;

class ReplayRunnable implements Runnable {
	
	final FilePlayBackActivity activity;
	final int windowIndex;
	
	ReplayRunnable( FilePlayBackActivity activity, int windowIndex ) {
		this.activity = activity;
		this.windowIndex = windowIndex;
	}

	@Override
    public void run() {
    	activity.playWindow.hidePlayRander(0);
    	activity.playController.setSpeedIcon(windowIndex, 2, 1.0f);
    	activity.playWindow.stopToolbarBtnFlash(windowIndex, 0, IWindowComponent.FlashMode.Normal);
		activity.playWindow.setToolbarText(windowIndex, activity.toolbarText);
		activity.updatePlayIcon(windowIndex);
		activity.playController.setWindowState(WindowState.REPLAY, 0, null);
		activity.playController.exitFishEye(false);
    }

}
