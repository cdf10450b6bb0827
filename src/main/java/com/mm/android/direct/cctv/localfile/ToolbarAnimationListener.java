package com.mm.android.direct.cctv.localfile;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener for the landscape menu's slide-out animation. When it ends in landscape, the menu is
 * hidden and auto-hide is cancelled. The start and repeat callbacks do nothing.
 */
class ToolbarAnimationListener implements Animation.AnimationListener {
	
	final FilePlayBackActivity activity;
	
	ToolbarAnimationListener( FilePlayBackActivity activity ) {
		this.activity = activity;
	}

	@Override
    public void onAnimationStart( Animation animation ) {
    }

	@Override
    public void onAnimationRepeat( Animation animation ) {
    }

	@Override
    public void onAnimationEnd( Animation animation ) {
    	if( !activity.isPortrait ) {
        	activity.horMenuLayout.setVisibility(View.GONE);
        	activity.cancelAutoHide();
        }
    }

}
